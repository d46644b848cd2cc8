/*
 * Three shared one-argument string functions, held as Kotlin lambdas. PARSE_INT turns a string
 * into an int, and IS_EMPTY and IS_EMPTY_ALT both test for a zero-length string.
 */
package app.training;

public final class StringFunction extends kotlin.jvm.internal.Lambda implements kotlin.jvm.functions.Function1 {

    public static final StringFunction PARSE_INT = new StringFunction(1, 0);

    public static final StringFunction IS_EMPTY = new StringFunction(1, 1);

    public static final StringFunction IS_EMPTY_ALT = new StringFunction(1, 2);

    public final int variant;

    public StringFunction(int arity, int variant) {
        super(arity);
        this.variant = variant;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                // The cast throws ClassCastException if the argument is not a String.
                String str = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str, "it");
                // Integer.parseInt throws NumberFormatException for text such as "" or "12a". "-7"
                // gives -7, boxed as an Integer.
                return Integer.parseInt(str);
            case 1:
                String str2 = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str2, "it");
                // Only zero length counts as empty, so a single space returns false.
                return Boolean.valueOf(str2.length() == 0);
            default:
                String str3 = (String) obj;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(str3, "it");
                return Boolean.valueOf(str3.length() == 0);
        }
    }
}
