// Stand-in for the onboarding library's page: an image, a text and their colours.
package com.chyrta.onboarder;

public final class OnboarderPage {
    public final int imageRes;
    public final String text;
    // Text colour and background colour, both colour resource ids.
    public int textColor = android.R.color.black;
    public int backgroundColor = android.R.color.white;

    public OnboarderPage(int imageRes, String text) {
        this.imageRes = imageRes;
        this.text = text;
    }
}
