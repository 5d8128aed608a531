/*
 * Shows a book's test menu and, after a permission check, opens either the choice test or the
 * spelling test for that book. onCreate reads the book from a bundle, and both buttons then route
 * through onClick.
 */
package com.dorvitix.reciteword.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dorvitix.reciteword.BaseActivity;
import com.dorvitix.reciteword.R;

public class WordTestListActivity extends BaseActivity implements View.OnClickListener {

    private Long bookId;
    private String bookName;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_word_test_list);
        Intent intent = getIntent();
        // The book ID and name arrive inside a Bundle stored under "bun", not as direct extras, so
        // the caller must supply that bundle.
        Bundle mbundle = intent.getBundleExtra("bun");
        bookId = mbundle.getLong("book_id");
        bookName = mbundle.getString("book_name");
        TextView tv_bar = findViewById(R.id.action_bar_title);
        tv_bar.setText(bookName);
        initCustomActionBar();
        initView();
    }

    private void initView() {
        findViewById(R.id.choose_test).setOnClickListener(this);
        findViewById(R.id.spell_test).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Both test buttons share this one listener and are told apart by view ID.
        switch (v.getId()) {
            case R.id.choose_test:
                logEvent("um_event_enter_select_test");
                // The test opens only from onPermissionGranted. Both tests use the same permission
                // key and pass only book_id on.
                requestVipPermission("ad_reward_start_test", new Listener() {
                    @Override
                    public void onPermissionGranted() {
                        Intent intent = new Intent(WordTestListActivity.this, ChooseTestActivity.class);
                        intent.putExtra("book_id", bookId);
                        stratActivityByRightTransferAnim(intent);
                    }
                });
                break;
            case R.id.spell_test:
                logEvent("um_event_enter_spell_test");
                requestVipPermission("ad_reward_start_test", new Listener() {
                    @Override
                    public void onPermissionGranted() {
                        Intent intent = new Intent(WordTestListActivity.this, SpellTestActivity.class);
                        intent.putExtra("book_id", bookId);
                        stratActivityByRightTransferAnim(intent);
                    }
                });
                break;
        }
    }
}
