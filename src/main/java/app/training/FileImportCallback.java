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
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class FileImportCallback implements ActivityResultCallback {
    public final PredictionFragment fragment;
    public final String[] defaults;
    public final ScrollView view;
    public final int[] ints;
    public final Ref.BooleanRef pathRef;
    public final Ref.BooleanRef nameRef;
    public final Ref.BooleanRef sizeRef;
    public final Ref.ObjectRef firstRef;
    public final Ref.ObjectRef secondRef;
    public final Ref.ObjectRef thirdRef;
    public final Ref.ObjectRef fourthRef;
    public final Ref.ObjectRef fifthRef;
    public final Ref.ObjectRef sixthRef;
    public final Ref.ObjectRef seventhRef;
    public final Ref.ObjectRef eighthRef;
    public final Ref.ObjectRef ninthRef;
    public final Ref.ObjectRef tenthRef;
    public final Ref.ObjectRef eleventhRef;
    public final Ref.ObjectRef twelfthRef;
    public final Ref.ObjectRef thirteenthRef;
    public final Ref.ObjectRef fourteenthRef;
    public final Ref.ObjectRef fifteenthRef;
    public final Ref.ObjectRef sixteenthRef;
    public final Ref.ObjectRef seventeenthRef;
    public final Ref.ObjectRef eighteenthRef;
    public final Ref.ObjectRef nineteenthRef;

    public FileImportCallback(PredictionFragment fragment, String[] defaults, ScrollView view, int[] ints, Ref.BooleanRef pathRef, Ref.BooleanRef nameRef, Ref.BooleanRef sizeRef, Ref.ObjectRef firstRef, Ref.ObjectRef secondRef, Ref.ObjectRef thirdRef, Ref.ObjectRef fourthRef, Ref.ObjectRef fifthRef, Ref.ObjectRef sixthRef, Ref.ObjectRef seventhRef, Ref.ObjectRef eighthRef, Ref.ObjectRef ninthRef, Ref.ObjectRef tenthRef, Ref.ObjectRef eleventhRef, Ref.ObjectRef twelfthRef, Ref.ObjectRef thirteenthRef, Ref.ObjectRef fourteenthRef, Ref.ObjectRef fifteenthRef, Ref.ObjectRef sixteenthRef, Ref.ObjectRef seventeenthRef, Ref.ObjectRef eighteenthRef, Ref.ObjectRef nineteenthRef) {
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
        Intrinsics.checkNotNullParameter(result, "activityResult");
        if (result.getResultCode() == -1) {
            Ref.ObjectRef charsetRef = new Ref.ObjectRef();
            SharedPreferences sharedPreferences = fragment.preferences;
            if (sharedPreferences == null) {
                Intrinsics.throwUninitializedPropertyAccessException("pref");
                throw null;
            }
            boolean imported = true;
            String string = sharedPreferences.getString("CHARACTER_SET", defaults[1]);
            Intrinsics.checkNotNull(string);
            charsetRef.element = string;
            // drop the "-BOM" suffix from the stored charset name
            if (StringsKt.takeLast(string, 4).equals("-BOM")) {
                String charsetName = (String) charsetRef.element;
                charsetRef.element = StringsKt.take(charsetName, charsetName.length() - 4);
            }
            Ref.ObjectRef fileName = new Ref.ObjectRef();
            fileName.element = "";
            final ArrayList arrayList = new ArrayList();
            Intent intent = result.getData();
            if (intent != null) {
                Uri uri = intent.getData();
                if (uri != null) {
                    try {
                        Cursor query = fragment.requireContext().getContentResolver().query(uri, null, null, null, null);
                        if (query != null) {
                            try {
                                int colInd = query.getColumnIndex("_display_name");
                                query.moveToFirst();
                                String name0 = query.getString(colInd);
                                Intrinsics.checkNotNullExpressionValue(name0, "getString(...)");
                                fileName.element = AppHelpers.sanitizeFileName(name0);
                            } catch (Throwable th) {
                                CloseableKt.closeFinally(query, th);
                                throw th;
                            }
                            CloseableKt.closeFinally(query, null);
                        }
                    } catch (Exception e) {
                        imported = false;
                    }
                    Ref.IntRef lineNumCtr = new Ref.IntRef();
                    try (InputStream inputStream = fragment.requireContext().getContentResolver().openInputStream(uri)) {
                        if (inputStream != null) {
                            Charset charset = Charset.forName((String) charsetRef.element);
                            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, charset), 8192);
                            TextStreamsKt.forEachLine(bufferedReader, new TrainingLineParser(lineNumCtr, fragment, arrayList, charsetRef, 0));
                        }
                    } catch (Exception e) {
                        imported = false;
                    }
                }
            }
            if (!imported) {
                AppHelpers.showSnackbar(view, "Error! Unexpected Exception Detected.");
            } else {
                ProgressBar progressBar = (ProgressBar) fragment.requireActivity().findViewById(2131296802);
                Drawable drawable = progressBar.getIndeterminateDrawable();
                int color = progressBar.getContext().getColor(2131099763);

                Resources resources = progressBar.getResources();
                Intrinsics.checkNotNullExpressionValue(resources, "getResources(...)");
                int adjustedColor = AppHelpers.adjustColorForNightMode(color, resources, 0.45f);

                PorterDuff.Mode mode = PorterDuff.Mode.SRC_IN;
                drawable.setColorFilter(new PorterDuffColorFilter(adjustedColor, mode));
                progressBar.setVisibility(0);
                progressBar.bringToFront();
                ExecutorService executorService = Executors.newSingleThreadExecutor();
                executorService.execute(new NetworkFileLoader(arrayList, fragment, view, fileName, ints, pathRef, nameRef, sizeRef, firstRef, secondRef, thirdRef, fourthRef, fifthRef, sixthRef, seventhRef, eighthRef, ninthRef, tenthRef, eleventhRef, twelfthRef, thirteenthRef, fourteenthRef, fifteenthRef, sixteenthRef, seventeenthRef, eighteenthRef, nineteenthRef));
                executorService.shutdown();
            }
        }
    }
}
