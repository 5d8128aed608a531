/*
 * Entry activity that takes all its behaviour unchanged from QXIndexActivity.
 */
package com.dorvitix.reciteword;

import com.draveto.module.smartapp.app.QXIndexActivity;

public class IndexActivity extends QXIndexActivity {
}
