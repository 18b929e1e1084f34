package com.zalnotor.adlibrary;

/**
 * Declares no fields; library code here reads resources from the app's R class.
 */
public final class R$mipmap {
}
