package app.training;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import app.utils.AppHelpers;
import selvevel.inagakih.nn4n.PredictionFragment;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class FileImportCallback implements ActivityResultCallback {
    public final PredictionFragment fragment;
    public final String[] defaults;
    public final ScrollView view;
    public final int[] ints;
    public final P2.i_2 pathRef;
    public final P2.i_2 nameRef;
    public final P2.i_2 sizeRef;
    public final P2.m_2 firstRef;
    public final P2.m_2 secondRef;
    public final P2.m_2 thirdRef;
    public final P2.m_2 fourthRef;
    public final P2.m_2 fifthRef;
    public final P2.m_2 sixthRef;
    public final P2.m_2 seventhRef;
    public final P2.m_2 eighthRef;
    public final P2.m_2 ninthRef;
    public final P2.m_2 tenthRef;
    public final P2.m_2 eleventhRef;
    public final P2.m_2 twelfthRef;
    public final P2.m_2 thirteenthRef;
    public final P2.m_2 fourteenthRef;
    public final P2.m_2 fifteenthRef;
    public final P2.m_2 sixteenthRef;
    public final P2.m_2 seventeenthRef;
    public final P2.m_2 eighteenthRef;
    public final P2.m_2 nineteenthRef;

    public FileImportCallback(PredictionFragment fragment, String[] defaults, ScrollView view, int[] ints, P2.i_2 pathRef, P2.i_2 nameRef, P2.i_2 sizeRef, P2.m_2 firstRef, P2.m_2 secondRef, P2.m_2 thirdRef, P2.m_2 fourthRef, P2.m_2 fifthRef, P2.m_2 sixthRef, P2.m_2 seventhRef, P2.m_2 eighthRef, P2.m_2 ninthRef, P2.m_2 tenthRef, P2.m_2 eleventhRef, P2.m_2 twelfthRef, P2.m_2 thirteenthRef, P2.m_2 fourteenthRef, P2.m_2 fifteenthRef, P2.m_2 sixteenthRef, P2.m_2 seventeenthRef, P2.m_2 eighteenthRef, P2.m_2 nineteenthRef) {
        this.fragment = fragment;
        this.defaults = defaults;
        this.view = view;
        this.ints = ints;
        this.pathRef = pathRef;
        this.nameRef = nameRef;
        this.sizeRef = sizeRef;
        this.firstRef = firstRef;
        this.secondRef = secondRef;
        this.thirdRef = thirdRef;
        this.fourthRef = fourthRef;
        this.fifthRef = fifthRef;
        this.sixthRef = sixthRef;
        this.seventhRef = seventhRef;
        this.eighthRef = eighthRef;
        this.ninthRef = ninthRef;
        this.tenthRef = tenthRef;
        this.eleventhRef = eleventhRef;
        this.twelfthRef = twelfthRef;
        this.thirteenthRef = thirteenthRef;
        this.fourteenthRef = fourteenthRef;
        this.fifteenthRef = fifteenthRef;
        this.sixteenthRef = sixteenthRef;
        this.seventeenthRef = seventeenthRef;
        this.eighteenthRef = eighteenthRef;
        this.nineteenthRef = nineteenthRef;
    }

    @Override
    public final void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        P2.f.e(result, "activityResult");
        if (result.getResultCode() == -1) {
            P2.m_2 charsetRef = new P2.m_2(false);
            SharedPreferences sharedPreferences = fragment.preferences;
            if (sharedPreferences == null) {
                P2.f.g("pref");
                throw null;
            }
            boolean imported = true;
            String string = sharedPreferences.getString("CHARACTER_SET", defaults[1]);
            P2.f.b(string);
            charsetRef.i = string;
            // drop the "-BOM" suffix from the stored charset name
            if (W2.e_2.T0(string, 4).equals("-BOM")) {
                String charsetName = (String) charsetRef.i;
                charsetRef.i = W2.e_2.S0(charsetName, charsetName.length() - 4);
            }
            P2.m_2 fileName = new P2.m_2(false);
            fileName.i = "";
            final ArrayList arrayList = new ArrayList();
            Intent intent = result.getData();
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    try {
                        Cursor query = fragment.L().getContentResolver().query(uri, null, null, null, null);
                        if (query != null) {
                            try {
                                int colInd = query.getColumnIndex("_display_name");
                                query.moveToFirst();
                                String name0 = query.getString(colInd);
                                P2.f.d(name0, "getString(...)");
                                fileName.i = AppHelpers.sanitizeFileName(name0);
                            } catch (Throwable th) {
                                d3.b_2.m(query, th);
                                throw th;
                            }
                            d3.b_2.m(query, null);
                        }
                    } catch (Exception e) {
                        imported = false;
                    }
                    try {
                        P2.k_2 lineNumCtr = new P2.k_2(0);
                        InputStream inputStream = fragment.L().getContentResolver().openInputStream(uri);
                        if (inputStream != null) {
                            Charset charset = Charset.forName((String) charsetRef.i);
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, charset), 8192);
                            Q1.h_2.z(bufferedReader, new S_2(lineNumCtr, fragment, arrayList, charsetRef, 0));
                            inputStream.close();
                        }
                    } catch (Exception e) {
                        imported = false;
                    }
                }
            }
            if (!imported) {
                AppHelpers.showMessage(view, "Error! Unexpected Exception Detected.");
            } else {
                ProgressBar progressBar = (ProgressBar) fragment.K().findViewById(2131296802);
                Drawable drawable = progressBar.getIndeterminateDrawable();
                int color = progressBar.getContext().getColor(2131099763);

                Resources resources = progressBar.getResources();
                P2.f.d(resources, "getResources(...)");
                int adjustedColor = AppHelpers.adjustColorForNightMode(color, resources, 0.45f);

                PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
                drawable.setColorFilter(new PorterDuffColorFilter(adjustedColor, mode));
                progressBar.setVisibility(0);
                progressBar.bringToFront();
                Executor executorService = Executors.newSingleThreadExecutor();
                executorService.execute(new NetworkFileLoader(arrayList, fragment, view, fileName, ints, pathRef, nameRef, sizeRef, firstRef, secondRef, thirdRef, fourthRef, fifthRef, sixthRef, seventhRef, eighthRef, ninthRef, tenthRef, eleventhRef, twelfthRef, thirteenthRef, fourteenthRef, fifteenthRef, sixteenthRef, seventeenthRef, eighteenthRef, nineteenthRef));
            }
        }
    }
}
