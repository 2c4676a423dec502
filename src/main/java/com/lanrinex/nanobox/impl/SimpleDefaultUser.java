package com.lanrinex.nanobox.impl;

import com.lanrinex.nanobox.NaNoUserAdapter;

/**
 * Used when the plugin config names no user class: supports nothing.
 */
public class SimpleDefaultUser extends NaNoUserAdapter {
}
