/*
 * Sets up the app's single activity and the screen-wide styling other code asks it to apply.
 * onCreate inflates the binding, connects the toolbar, drawer and NavController, starts the banner
 * setup on a worker thread, writes first-boot and version data to the default SharedPreferences,
 * and attaches listeners to drawer header views and menu items. Every lateinit field is assigned
 * in onCreate, so no other member may run before it. The shared pref instance carries settings
 * between methods: SCREEN_ORIENTATION for onResume and setDrawerLocked, COLOR_THEME_INDEX for
 * applyColorTheme, FONT_SIZE_DELTA for applyFontSize and getFontSizeLabel.
 */
package selvevel.inagakih.nn4n

import app.training.AdBannerSetup
import app.training.DrawerMenuItemListener
import app.training.DrawerMenuListener
import app.training.HelpMenuListener
import app.training.NavDestinationListener
import app.training.NavDrawerListener
import app.training.NavLongClickListener
import app.training.ScreenLockListener
import app.training.SentinelKey
import app.training.StartDestinationClickListener
import app.training.ThemeFontClickListener
import androidx.appcompat.app.AppCompatActivity
import selvevel.inagakih.nn4n.databinding.ActivityMainBinding
import app.utils.AppHelpers
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import androidx.preference.PreferenceManager
import com.google.android.gms.ads.AdView

import android.content.SharedPreferences
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.drawerlayout.widget.DrawerLayout

import com.github.mikephil.charting.charts.LineChart
import com.google.android.material.navigation.NavigationView

import java.util.concurrent.Executors

/**
 * Implements ScreenLockListener, so code holding this activity can lock or unlock the drawer
 * through setDrawerLocked; onResume always returns it to the unlocked state.
 */
class MainActivity : AppCompatActivity(), ScreenLockListener {
companion object{
    @JvmField val DEFAULT_ZERO = 0
}

    /**
     * Built in onCreate with the home and setting destinations as top-level, and read again by
     * onSupportNavigateUp, so both must agree on the same drawer.
     */
    lateinit var appBarConfiguration: AppBarConfiguration
    lateinit var navController: NavController
    lateinit var navView: NavigationView
    lateinit var drawerLayout: DrawerLayout
    /**
     * Read from a string array resource in onCreate alongside colorValueList.
     */
    lateinit var colorNameList: Array<String>
    /**
     * Colour strings picked by COLOR_THEME_INDEX or COLOR_THEME_INDEX_RANDOM; each chosen entry
     * goes through Color.parseColor, which throws IllegalArgumentException on text it cannot
     * parse.
     */
    lateinit var colorValueList: Array<String>
    /**
     * The default SharedPreferences of the app, assigned once in onCreate and read or written by
     * every other method except onPause and onSupportNavigateUp.
     */
    lateinit var  pref:SharedPreferences
    /**
     * Holds the last value passed to setDrawerLocked; onResume sets it back to false together with
     * the drawer lock mode.
     */
    @JvmField var drawerLocked=false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before the binding is inflated, so the inflated views pick up its
        // attributes.
        setTheme(R.style.CustomToolbarStyle)
        val binding = ActivityMainBinding.inflate(layoutInflater)
        setContentView(binding.root)

        val toolbar: Toolbar = binding.appBarMain.toolbar
        // Must run before setupActionBarWithNavController, which works on the support action bar
        // set here.
        setSupportActionBar(toolbar)

        pref = PreferenceManager.getDefaultSharedPreferences(this@MainActivity)

        colorNameList = this@MainActivity.resources.getStringArray(R.array.colorNameList)
        colorValueList = this@MainActivity.resources.getStringArray(R.array.colorValueList)

        // Raw pixel sizes of the display, passed as floats to AdBannerSetup.
        val screenHeightPx=this@MainActivity.resources.displayMetrics.heightPixels.toFloat()
        val screenWidthPx=this@MainActivity.resources.displayMetrics.widthPixels.toFloat()

        // Width converted to dp and truncated, e.g. 1080 px at density 2.625 gives 411.43, stored
        // as 411.
        val screenWidthDp = (screenWidthPx / this@MainActivity.resources.displayMetrics.density).toInt()
        // One AdView is shared by AdBannerSetup and the NavDestinationListener registered at the
        // end of onCreate.
        val bannerForMainActivity = AdView(this@MainActivity)

        // True only when the resource string is exactly "true"; any other text, including "false",
        // gives false. It later chooses the edition subtitle and whether the first-boot ADMOB keys
        // are written.
        val adminPrefVisible = (this@MainActivity.resources.getString(R.string.sreg_get_int).equals("true"))
        this@MainActivity.resources.getString(R.string.sreg_get_int).equals("false")

        if(adminPrefVisible){
            AppHelpers.showAdmobIfDue(binding.root)
        }

        // Banner setup runs on its own single-thread executor, off the thread running onCreate;
        // the executor ends its thread once the setup is done.
        val bannerExecutor = Executors.newSingleThreadExecutor()
        // AdBannerSetup runs on the executor thread, so onCreate continues without waiting for it.
        bannerExecutor.execute(AdBannerSetup( this@MainActivity,screenHeightPx,screenWidthPx,bannerForMainActivity,screenWidthDp))
        // shutdown returns at once and does not cancel the task already submitted.
        bannerExecutor.shutdown()

        // The root of the activity layout is the DrawerLayout, so the binding root doubles as the
        // drawer.
        drawerLayout = binding.root
        // On these two destinations the toolbar shows the drawer icon; on every other destination
        // it shows an up arrow.
        val topLevelDestinationIds = setOf(R.id.nav_go_home, R.id.nav_go_setting)
        val topLevelIdSet = HashSet<Int>()
        topLevelIdSet.addAll(topLevelDestinationIds)

        // The fallback listener is consulted only when navigating up neither opens the drawer nor
        // pops the back stack.
        appBarConfiguration = AppBarConfiguration.Builder(topLevelIdSet).setOpenableLayout(drawerLayout).setFallbackOnNavigateUpListener(SentinelKey()).build()

        // the controller of the NavHostFragment in the nav host container
        navController = (supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main_cr) as NavHostFragment).navController

        // Makes the toolbar title follow the current destination's label and switch between the
        // drawer icon and the up arrow by appBarConfiguration.
        NavigationUI.setupActionBarWithNavController(this, navController, appBarConfiguration)

        navView = binding.navView
        // Menu items without their own click listener navigate to the destination of the same id;
        // the item of the current destination is checked.
        NavigationUI.setupWithNavController(navView, navController)
        // A separate copy of the navigation graph, not set on navController here; it is only
        // handed to StartDestinationClickListener and DrawerMenuListener.
        val graph = navController.navInflater.inflate(R.navigation.main_navigation)
        this@MainActivity.resources.getString(R.string.sreg_get_int).equals("true")
        // Only the exact text "false" renames these two items and swaps the icon; otherwise they
        // keep the titles from the menu resource.
        if(this@MainActivity.resources.getString(R.string.sreg_get_int).equals("false")){
            navView.menu.findItem(R.id.nav_admob_InfoTxt).title ="App Info Site"
            navView.menu.findItem(R.id.nav_admob_InfoTxt).setIcon(R.drawable.ic_site_icon)
            navView.menu.findItem(R.id.nav_AppsMainPage).title ="Go to Play"
        }

        // When a view here is missing from the layout, findViewById returns null and the first use
        // throws; a background that is not an AnimationDrawable fails the cast. Either way the
        // rest of the block, listeners included, is skipped.
        try {
        val blinkLayout = findViewById<LinearLayout>(R.id.blink_super_tiny_light_layout)
        val blinkAnimation = blinkLayout.background as AnimationDrawable
        blinkAnimation.start()

        // Made visible only after the animation has started, so the layout never shows before it
        // blinks.
        findViewById<LinearLayout>(R.id.blink_super_tiny_light_layout).visibility= View.VISIBLE
        findViewById<TextView>(R.id.superTiny_only_Left_Holder).visibility=View.VISIBLE
        findViewById<TextView>(R.id.superTiny_only_Right_Holder).visibility= View.VISIBLE
        findViewById<TextView>(R.id.superTiny_contact_to_Programmer_Holder).visibility= View.VISIBLE

            // Both holders share the same blinkAnimation and differ only in the index, 0 here and
            // 1 for the contact holder; the right holder is shown but gets no listener.
            findViewById<TextView>(R.id.superTiny_only_Left_Holder).setOnClickListener(     StartDestinationClickListener(blinkAnimation,this@MainActivity,graph,DEFAULT_ZERO)             );
            findViewById<TextView>(R.id.superTiny_contact_to_Programmer_Holder).setOnClickListener(     StartDestinationClickListener(blinkAnimation,this@MainActivity,graph,1)         );

        } catch (e: Exception) {
            // the blinking views are not present in every layout
        }

        // FIRST_BOOT defaults to true, so this branch runs on the first launch and again after the
        // app data is cleared, then is switched off below.
        if(pref.getBoolean("FIRST_BOOT",true)){
            AppHelpers.showSnackbar(
                binding.root, "Welcome to NN4N !"
            )

            if(adminPrefVisible){
                // ADMOB_VISIBLE and ADMOB_DATE are seeded only for the free build; apply updates
                // the in-memory values at once and writes to disk later.
                val editor = pref.edit()
                    editor.putBoolean("ADMOB_VISIBLE",true)
                    editor.apply()
                val editor2 = pref.edit()
                    editor2.putLong("ADMOB_DATE",0)
                    editor2.apply()
            }
            val editor = pref.edit()
                editor.putBoolean("FIRST_BOOT",false)
                editor.apply()
        }

        // Header index 0 is the first header layout of the NavigationView; the version text and
        // header buttons below are looked up in it too.
        val navHeaderContainerView = navView.getHeaderView(0)
        val mascotButton = navHeaderContainerView.findViewById<ImageView>(R.id.nav_mascot_button)
        // Unlike the blink block, this cast is not guarded, so the header must give
        // nav_mascot_button an AnimationDrawable background or onCreate throws.
        val mascotAnimation = mascotButton.background as AnimationDrawable
        // The same mascotAnimation is later given to the mascot's long-click listener, so both
        // listeners act on one drawable.
        val drawerListener = NavDrawerListener(this@MainActivity, mascotAnimation,drawerLayout)
        drawerLayout.addDrawerListener(drawerListener)

    // 準備: PackageManager と パッケージ名を取得
        val pm = packageManager
        // Same value as the activity's own packageName property; read into a local for the calls
        // below.
        val packageName = this@MainActivity.packageName

    //取得: パッケージ情報を取得
        val packageInfo = if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.TIRAMISU) {
            // API 33 added the PackageInfoFlags overload; older releases only have the int-flag
            // version.
            pm.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
        } else {
            @Suppress("DEPRECATION") pm.getPackageInfo(packageName, 0)
        }

        // versionName is nullable, so a manifest without it throws here. Each suffix is removed
        // once, in this order: "2.1.free" and "2.1.corp.free" both become "2.1", while
        // "2.1.free.corp" becomes "2.1.free".
        val versionName = packageInfo.versionName!!.removeSuffix(".free").removeSuffix(".corp")


        // longVersionCode exists from API 28, so both upper branches give the same text; only
        // older releases fall back to the int versionCode.
        val versionCode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageInfo.longVersionCode.toString()         // 33 以上では longVersionCode を使う
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageInfo.longVersionCode.toString()     // 28〜32 も longVersionCode (Long)
            } else {
                @Suppress("DEPRECATION")
                packageInfo.versionCode.toString()         // 28 未満は versionCode (Int)
            }
        }

    // Only shown in the debug subtitle below.
    val drawerVersion = resources.getString(R.string.drawer_version)
    var mSubtitle: String

    // Free when the resource flag is "true", Corp for any other value.
    when (adminPrefVisible){
        true -> mSubtitle = "Free Edition"
        false -> mSubtitle = "Corp Edition"
    }
    // Appends the debug marker, e.g. "Free Edition - DEBUG MODE(x)" where x is the drawer_version
    // text.
    if(packageName.endsWith("debug")){
        mSubtitle = "${mSubtitle} - DEBUG MODE($drawerVersion)"
    }

    val editor = pref.edit()
        // Rewritten on every launch, e.g. versionName "2.1", versionCode 35, free, non-debug gives
        // "Ver.2.1.35 : Free Edition".
        editor.putString("VERSION_EDITION","Ver.$versionName.$versionCode : ${mSubtitle}")
        editor.apply()

        val navVersion = navView.getHeaderView(0).findViewById<TextView>(R.id.subTitle_drawer_version)
        // Read back straight after apply; the in-memory value is already updated, so the header
        // shows the string just built.
        navVersion.setText(pref.getString("VERSION_EDITION", ""))
        val navMascot = navView.getHeaderView(0).findViewById<ImageView>(R.id.nav_mascot_button)
        navMascot.setOnLongClickListener(NavLongClickListener(mascotAnimation,this@MainActivity))
        // The click listener here and the long-click listener set on the same id further down
        // share one view, distinguished by index 0; the metrics view uses index 1 for both.
        val navZoomInButton = navView.getHeaderView(0).findViewById<ImageView>(R.id.nav_previous_runnables)
        navZoomInButton.setOnClickListener(ThemeFontClickListener(this@MainActivity,drawerLayout,0))
        val navZoomOutButton = navView.getHeaderView(0).findViewById<ImageView>(R.id.nav_previous_metrics)
        navZoomOutButton.setOnClickListener(ThemeFontClickListener(this@MainActivity,drawerLayout,1))
        val navDefauButton = navView.getHeaderView(0).findViewById<ImageView>(R.id.nav_previous_runnables)
        // This NavLongClickListener takes the activity, drawer and an index, unlike the mascot's
        // listener, which takes the animation and the activity.
        navDefauButton.setOnLongClickListener(NavLongClickListener(this@MainActivity,drawerLayout,0))
        val navColorButton = navView.getHeaderView(0).findViewById<ImageView>(R.id.nav_previous_metrics)
        navColorButton.setOnLongClickListener(NavLongClickListener(this@MainActivity,drawerLayout,1))
        // An item's own OnMenuItemClickListener runs before the NavigationView handler installed
        // by NavigationUI; when it returns true, the default navigation for that item is skipped.
        navView.menu.findItem(R.id.nav_go_home).setOnMenuItemClickListener(DrawerMenuListener(this@MainActivity,graph,0))
        navView.menu.findItem(R.id.nav_go_setting).setOnMenuItemClickListener(DrawerMenuListener(this@MainActivity,graph,1))
        navView.menu.findItem(R.id.nav_admob_InfoTxt).setOnMenuItemClickListener(HelpMenuListener(this@MainActivity,drawerLayout,0))
        navView.menu.findItem(R.id.nav_AppsMainPage).setOnMenuItemClickListener(HelpMenuListener(this@MainActivity,drawerLayout,1))
        navView.menu.findItem(R.id.nav_manual).setOnMenuItemClickListener(DrawerMenuItemListener(this@MainActivity))
        // Called on every destination change, including the initial one, with the shared banner
        // view.
        navController.addOnDestinationChangedListener(NavDestinationListener(this@MainActivity,drawerLayout,bannerForMainActivity))
    }

    override fun onPause() {
        super.onPause()
        // Closing the drawer on pause means the activity comes back with it closed.
        drawerLayout.closeDrawer(Gravity.START)
    }

    override fun onResume() {
        super.onResume()
        // Undoes any lock from setDrawerLocked, so a lock never survives the activity leaving the
        // foreground.
        drawerLocked = false
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        // Restores the saved orientation, or UNSPECIFIED when none has been saved, replacing the
        // pinned orientation a lock may have set.
        requestedOrientation = pref.getInt("SCREEN_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        // Clearing the flag has no effect when it was not set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * The toolbar's drawer icon opens the drawer on the top-level screens; elsewhere it goes up.
     */
    override fun onSupportNavigateUp(): Boolean {
        // The || short-circuits, so the default handling runs only when NavigationUI neither
        // opened the drawer, nor popped a destination, nor got true from the fallback listener.
        return NavigationUI.navigateUp(navController, appBarConfiguration) || super.onSupportNavigateUp()
    }

    fun getFontSizeLabel(): String {
        // 0 gives "Default"; any other delta is shown with its sign, e.g. 3 gives "+3" and -2
        // gives "-2".
        val delta = pref.getInt("FONT_SIZE_DELTA", 0)
        return if (delta == 0) "Default" else "%+d".format(delta)
    }

    /**
     * A lock keeps the drawer closed and pins the current orientation to its sensor variant, so
     * the device can flip 180 degrees but not switch between portrait and landscape; an undefined
     * orientation leaves requestedOrientation as it was. Unlocking restores the saved orientation.
     */
    override fun setDrawerLocked(shouldLock:Boolean){
        drawerLocked = shouldLock
        if (drawerLocked) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)
            val currentOrientation = this@MainActivity.resources.configuration.orientation

            when (currentOrientation) {
                Configuration.ORIENTATION_LANDSCAPE -> {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE
                }
                Configuration.ORIENTATION_PORTRAIT -> {
                    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
                }
                else -> {
                    // Handle other orientations or do nothing
                }
            }

        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
            requestedOrientation = pref.getInt("SCREEN_ORIENTATION", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
        }
    }

    fun applyColorTheme() {
        // COLOR_THEME_INDEX 1 picks a random entry of colorValueList
        var themeColorHex = ""
        // Index 1 draws a new random entry on each call, so the colour can change every time this
        // runs. The random index is stored and then read back, which works because apply updates
        // the in-memory value at once; an empty colorValueList makes random() throw.
        if(pref.getInt("COLOR_THEME_INDEX",DEFAULT_ZERO)==1) {
            val editor = pref.edit()
            editor.putInt("COLOR_THEME_INDEX_RANDOM",  (0..colorValueList.size - 1).random()  )
            editor.apply()
            themeColorHex = colorValueList[pref.getInt("COLOR_THEME_INDEX_RANDOM",0)]
        }else{
            // Any other saved index is used directly and must lie within colorValueList.
            themeColorHex = colorValueList[pref.getInt("COLOR_THEME_INDEX",0)]
        }
            // The header background and the action bar both get the theme colour passed through
            // adjustColorForNightMode with 0.25f.
            navView.getHeaderView(0).findViewById<ConstraintLayout>(R.id.nav_header_holder).setBackgroundColor( AppHelpers.adjustColorForNightMode(Color.parseColor(themeColorHex),this@MainActivity.resources,0.25f))

        val actionBar = supportActionBar
        // supportActionBar is null when no action bar is set, in which case only the header and
        // drawer items are recoloured.
        if(actionBar != null){
            val adjustedColor = AppHelpers.adjustColorForNightMode(Color.parseColor(themeColorHex), this@MainActivity.resources,.25f)
            actionBar.setBackgroundDrawable(
                ColorDrawable(
                    adjustedColor
                )
            )
        }

        // A ColorStateList picks the first row whose states all match. A checked item is also
        // enabled, so state_checked must come first or checked items would take the enabled
        // colour; the last row covers disabled items.
        val states = arrayOf(
            intArrayOf(android.R.attr.state_checked),
            intArrayOf(android.R.attr.state_enabled),  intArrayOf(-android.R.attr.state_enabled)
        )
        val tintList: ColorStateList

        // At night the three colours are fixed resources; by day the checked colour is the
        // unadjusted theme colour.
        if((this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK )== Configuration.UI_MODE_NIGHT_YES) {
            tintList = ColorStateList(
                states,
                intArrayOf(
                    this@MainActivity.applicationContext.getColor(R.color.seclev_extermiend_darker),
                    this@MainActivity.applicationContext.getColor(R.color.seclev_warning_normal),
                    this@MainActivity.applicationContext.getColor(R.color.seclev_classified)
                    )
            )
        }else{
            tintList = ColorStateList(
                states,
                intArrayOf(
                    Color.parseColor(themeColorHex),
                    this@MainActivity.applicationContext.getColor(R.color.seclev_confident_white),
                    this@MainActivity.applicationContext.getColor(R.color.seclev_student_use_only)
                )
            )
        }

        // Icons and text share one list, so they always change colour together.
        navView.itemIconTintList = tintList
        navView.itemTextColor = tintList

        if((this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK )== Configuration.UI_MODE_NIGHT_YES) {
            // itemBackground may be null, and then ?. skips the tint.
            navView.itemBackground?.setTint(Color.WHITE)
        }else{
            navView.itemBackground?.setTint(AppHelpers.adjustColorForNightMode(Color.parseColor(themeColorHex),this@MainActivity.resources,0.25f))
        }

        // A missing view stops the group at that point, leaving the views after it unchanged; the
        // second group has its own try, so it still runs.
        try {
            val cardSuperTinyBackg01 = findViewById<CardView>(R.id.card_super_tiny_backg_01)
            cardSuperTinyBackg01.setCardBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(themeColorHex),this@MainActivity.resources,0.25f))

            val cardSuperTinyBackg02 = findViewById<CardView>(R.id.card_super_tiny_backg_02)
            cardSuperTinyBackg02.setCardBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(themeColorHex),this@MainActivity.resources,0.25f))

            val cardSuperTinyBackg03 = findViewById<CardView>(R.id.card_super_tiny_backg_03)
            cardSuperTinyBackg03.setCardBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(themeColorHex),this@MainActivity.resources,0.25f))

            val cardSuperBiggestBackg01 = findViewById<CardView>(R.id.card_super_biggest_backg_01)
            cardSuperBiggestBackg01.setCardBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(themeColorHex),this@MainActivity.resources,0.25f))

            val cardSuperBiggestBackg02 = findViewById<CardView>(R.id.card_super_biggest_backg_02)
            cardSuperBiggestBackg02.setCardBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(themeColorHex),this@MainActivity.resources,0.25f))

            val superTinyKnife01=findViewById<ImageView>(R.id.superTiny_knife01)
            superTinyKnife01.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(themeColorHex),this@MainActivity.resources,0.25f))

            val superBiggestKnife01 = findViewById<ImageView>(R.id.super_biggest_knife01)
            superBiggestKnife01.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(themeColorHex),this@MainActivity.resources,0.25f))

            val superBiggestKnife02 = findViewById<ImageView>(R.id.super_biggest_knife02)
            superBiggestKnife02.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(themeColorHex),this@MainActivity.resources,0.25f))

            val superBiggestKnife03 = findViewById<ImageView>(R.id.super_biggest_knife03)
            superBiggestKnife03.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(themeColorHex),this@MainActivity.resources,0.25f))

            val superBiggestKnife04 = findViewById<ImageView>(R.id.super_biggest_knife04)
            superBiggestKnife04.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(themeColorHex),this@MainActivity.resources,0.25f))

            val superBiggestKnife05 = findViewById<ImageView>(R.id.super_biggest_knife05)
            superBiggestKnife05.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(themeColorHex),this@MainActivity.resources,0.25f))

            val testbreatheMiddleDButton = findViewById<Button>(R.id.testbreathe_middle_D_button)
            testbreatheMiddleDButton.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(themeColorHex),this@MainActivity.resources,0.25f))

            val testbreatheTinyFifthButtonMirror = findViewById<Button>(R.id.testbreathe_tinyFifth_button_mirror)
            testbreatheTinyFifthButtonMirror.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(themeColorHex),this@MainActivity.resources,0.25f))


            // One drawable per mode, chosen from the current uiMode and shared by every image in
            // this group.
            var backgroundDrawable = R.drawable.for_light_mode
            if(((this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK )== Configuration.UI_MODE_NIGHT_YES)) {
                backgroundDrawable = R.drawable.for_dark_mode
            }

            findViewById<ImageView>(R.id.super_biggest_droid_yell01_01).setBackgroundResource(backgroundDrawable)
            findViewById<ImageView>(R.id.super_biggest_droid_yell01_06).setBackgroundResource(backgroundDrawable)

            findViewById<ImageView>(R.id.super_biggest_droid_yell01_02).setBackgroundResource(backgroundDrawable)
            findViewById<ImageView>(R.id.super_biggest_droid_yell01_07).setBackgroundResource(backgroundDrawable)

            findViewById<ImageView>(R.id.super_biggest_droid_yell01_03).setBackgroundResource(backgroundDrawable)
            findViewById<ImageView>(R.id.propaganda).setBackgroundResource(backgroundDrawable)

            findViewById<ImageView>(R.id.testbreathe_tiny1X1_1).setBackgroundResource(backgroundDrawable)
            findViewById<ImageView>(R.id.testbreathe_tiny2X1_1).setBackgroundResource(backgroundDrawable)
            findViewById<ImageView>(R.id.testbreathe_tiny2X2_1).setBackgroundResource(backgroundDrawable)
            findViewById<ImageView>(R.id.testbreathe_big2X1_1).setBackgroundResource(backgroundDrawable)
            findViewById<ImageView>(R.id.testbreathe_big2X3_1).setBackgroundResource(backgroundDrawable)
            findViewById<ImageView>(R.id.testbreathe_big2X4_1).setBackgroundResource(backgroundDrawable)
            findViewById<ImageView>(R.id.testbreathe_bigThird1).setBackgroundResource(backgroundDrawable)
            findViewById<ImageView>(R.id.testbreathe_small1X1_1).setBackgroundResource(backgroundDrawable)
            findViewById<ImageView>(R.id.testbreathe_small2X2_1).setBackgroundResource(backgroundDrawable)
            findViewById<ImageView>(R.id.testbreathe_small2X3_1).setBackgroundResource(backgroundDrawable)
            findViewById<ImageView>(R.id.testbreathe_small2X4_1).setBackgroundResource(backgroundDrawable)
            findViewById<ImageView>(R.id.testbreathe_smallFifth_2).setBackgroundResource(backgroundDrawable)


            findViewById<ImageView>(R.id.testbreathe_midtiny02).setBackgroundResource(backgroundDrawable)
            findViewById<ImageView>(R.id.testbreathe_midreal_1).setBackgroundResource(backgroundDrawable)
            findViewById<ImageView>(R.id.testbreathe_middle2).setBackgroundResource(backgroundDrawable)
            findViewById<ImageView>(R.id.testbreathe_middle3).setBackgroundResource(backgroundDrawable)

        }catch (e:Exception){
            // the views belong to a fragment that may not be shown
        }


        // Same colouring for the second set of views, kept separate so a failure in one group does
        // not skip the other.
        try {
            val testDBreatheSupertiny02 = findViewById<CardView>(R.id.test_d_breathe_supertiny_02)
            testDBreatheSupertiny02.setCardBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(themeColorHex),this@MainActivity.resources,0.25f))

            val testDBreatheSupertiny05 = findViewById<CardView>(R.id.test_d_breathe_supertiny_05)
            testDBreatheSupertiny05.setCardBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(themeColorHex),this@MainActivity.resources,0.25f))

            val testDBreatheSupertiny06 = findViewById<CardView>(R.id.test_d_breathe_supertiny_06)
            testDBreatheSupertiny06.setCardBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(themeColorHex),this@MainActivity.resources,0.25f))

            val testbreatheSuperbiggestWheel06 = findViewById<ImageView>(R.id.testbreathe_superbiggest_wheel_06)
            testbreatheSuperbiggestWheel06.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(themeColorHex),this@MainActivity.resources,0.25f))

            val testbreatheSuperbiggestWheel07 = findViewById<ImageView>(R.id.testbreathe_superbiggest_wheel_07)
            testbreatheSuperbiggestWheel07.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(themeColorHex),this@MainActivity.resources,0.25f))

            val testbreatheSuperbiggestWheel02 = findViewById<ImageView>(R.id.testbreathe_superbiggest_wheel_02)
            testbreatheSuperbiggestWheel02.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(themeColorHex),this@MainActivity.resources,0.25f))

            val testbreatheSuperbiggestWheel03 = findViewById<ImageView>(R.id.testbreathe_superbiggest_wheel_03)
            testbreatheSuperbiggestWheel03.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(themeColorHex),this@MainActivity.resources,0.25f))

            val testbreatheSuperbiggestWheel04 = findViewById<ImageView>(R.id.testbreathe_superbiggest_wheel_04)
            testbreatheSuperbiggestWheel04.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(themeColorHex),this@MainActivity.resources,0.25f))

            val testbreatheSuperbiggestWheel05 = findViewById<ImageView>(R.id.testbreathe_superbiggest_wheel_05)
            testbreatheSuperbiggestWheel05.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(themeColorHex),this@MainActivity.resources,0.25f))

            val testbreatheSuperbiggestWheel06a = findViewById<ImageView>(R.id.testbreathe_superbiggest_wheel_06a)
            testbreatheSuperbiggestWheel06a.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(themeColorHex),this@MainActivity.resources,0.25f))

            val testbreatheSuperbiggestWheel07a = findViewById<ImageView>(R.id.testbreathe_superbiggest_wheel_07a)
            testbreatheSuperbiggestWheel07a.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(themeColorHex),this@MainActivity.resources,0.25f))

            val testbreatheSuperbiggestWheel08 = findViewById<ImageView>(R.id.testbreathe_superbiggest_wheel_08)
            testbreatheSuperbiggestWheel08.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(themeColorHex),this@MainActivity.resources,0.25f))

            val testbreatheSuperbiggestWheel09 = findViewById<ImageView>(R.id.testbreathe_superbiggest_wheel_09)
            testbreatheSuperbiggestWheel09.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(themeColorHex),this@MainActivity.resources,0.25f))

            val testbreatheSuperbiggestWheel10 = findViewById<ImageView>(R.id.testbreathe_superbiggest_wheel_10)
            testbreatheSuperbiggestWheel10.setBackgroundColor(AppHelpers.adjustColorForNightMode(Color.parseColor(themeColorHex),this@MainActivity.resources,0.25f))

            // Chosen again here because the first group's variable is local to its own try block.
            var backgroundDrawable = R.drawable.for_light_mode
            if(((this.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK )== Configuration.UI_MODE_NIGHT_YES)) {
                backgroundDrawable = R.drawable.for_dark_mode
            }
            findViewById<ImageView>(R.id.under_testbreathe_superbiggest_wheel_01).setBackgroundResource(backgroundDrawable)
            findViewById<ImageView>(R.id.under_testbreathe_superbiggest_wheel_06).setBackgroundResource(backgroundDrawable)
            findViewById<ImageView>(R.id.under_testbreathe_superbiggest_wheel_02).setBackgroundResource(backgroundDrawable)
            findViewById<ImageView>(R.id.under_testbreathe_superbiggest_wheel_07).setBackgroundResource(backgroundDrawable)
            findViewById<ImageView>(R.id.under_testbreathe_superbiggest_wheel_03).setBackgroundResource(backgroundDrawable)
            findViewById<ImageView>(R.id.under_testbreathe_superbiggest_droid_yell01_01).setBackgroundResource(backgroundDrawable)
            findViewById<ImageView>(R.id.under_testbreathe_superbiggest_droid_yell01_02).setBackgroundResource(backgroundDrawable)

        }catch (e:Exception){
            // the views belong to a fragment that may not be shown
        }

    }

    /**
     * Each size is 10 plus FONT_SIZE_DELTA, e.g. a delta of -2 gives 8f and +3 gives 13f; textSize
     * on a TextView is in sp. invalidate redraws the chart so the new axis sizes show.
     */
    fun applyFontSize(){
            try {
            val testbreatheTinyFourth00 = findViewById<TextView>(R.id.testbreathe_tinyFourth_00)
            testbreatheTinyFourth00.textSize = 10.0f + pref.getInt("FONT_SIZE_DELTA",DEFAULT_ZERO)

            val chart = findViewById<LineChart>(R.id.chart)
            chart.description.setTextSize(10.0f + pref.getInt("FONT_SIZE_DELTA",DEFAULT_ZERO))


            chart.xAxis.setTextSize(10.0f + pref.getInt("FONT_SIZE_DELTA",DEFAULT_ZERO))
            chart.axisLeft.setTextSize(10.0f + pref.getInt("FONT_SIZE_DELTA",DEFAULT_ZERO))
            chart.axisRight.setTextSize(10.0f + pref.getInt("FONT_SIZE_DELTA",DEFAULT_ZERO))
            chart.invalidate()

            }catch (e:Exception){
            // the chart views belong to a fragment that may not be shown
        }

    }

}
