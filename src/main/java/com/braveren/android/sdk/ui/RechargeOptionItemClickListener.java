/*
 * Maps a tapped row in the pay channel list to a pay type. The row's label is looked up among the
 * first ten PayConfig.payChannelNames, and the index of the match is the type passed to
 * selectPayType.
 */
package com.braveren.android.sdk.ui;

import android.view.View;
import android.widget.AdapterView;

import com.braveren.android.sdk.util.PayConfig;

class RechargeOptionItemClickListener implements AdapterView.OnItemClickListener {
    final RechargeSelectActivity activity;

    RechargeOptionItemClickListener(RechargeSelectActivity rechargeSelectActivity) {
        this.activity = rechargeSelectActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The row position indexes the static rechargeOptions list, which must hold the same
        // labels in the same order as the displayed rows.
        String str = (String) RechargeSelectActivity.rechargeOptions.get(i);
        // Each check is independent: a label matching no name selects nothing, and a label listed
        // under two indexes calls selectPayType for both, in ascending order.
        if (PayConfig.payChannelNames[0].equals(str)) {
            this.activity.selectPayType(0);
        }
        if (PayConfig.payChannelNames[1].equals(str)) {
            this.activity.selectPayType(1);
        }
        if (PayConfig.payChannelNames[2].equals(str)) {
            this.activity.selectPayType(2);
        }
        if (PayConfig.payChannelNames[3].equals(str)) {
            this.activity.selectPayType(3);
        }
        if (PayConfig.payChannelNames[4].equals(str)) {
            this.activity.selectPayType(4);
        }
        if (PayConfig.payChannelNames[5].equals(str)) {
            this.activity.selectPayType(5);
        }
        if (PayConfig.payChannelNames[6].equals(str)) {
            this.activity.selectPayType(6);
        }
        if (PayConfig.payChannelNames[7].equals(str)) {
            this.activity.selectPayType(7);
        }
        if (PayConfig.payChannelNames[8].equals(str)) {
            this.activity.selectPayType(8);
        }
        if (PayConfig.payChannelNames[9].equals(str)) {
            this.activity.selectPayType(9);
        }
    }
}
