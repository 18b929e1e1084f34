// Stand-in for the onboarding library's page: an image, a text and their colours.
package h0;

public final class a_2 {
    public final int imageRes;
    public final String text;
    // Text colour and background colour, both colour resource ids.
    public int d = android.R.color.black;
    public int e = android.R.color.white;

    public a_2(int imageRes, String text) {
        this.imageRes = imageRes;
        this.text = text;
    }
}
