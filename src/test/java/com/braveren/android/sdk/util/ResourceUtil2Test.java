package com.braveren.android.sdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import com.braveren.android.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ResourceUtil2Test {

	@Test
	public void findsLayoutsAndViewsByNameInTheAaptBuiltResources() {
		Application app = RuntimeEnvironment.getApplication();
		// The id is looked up by resource name at run time, so it must equal the generated R
		// constant.
		int layout = ResourceUtil2.getLayoutId(app, "sq_download_activity");
		assertEquals(R.layout.sq_download_activity, layout);
		// This pins the exact id aapt gave the layout. Resources that change the build's id
		// assignment will fail this line.
		assertEquals(0x7f030001, layout);
		View root = LayoutInflater.from(app).inflate(layout, null);
		assertNotNull(root.findViewById(ResourceUtil2.getViewId(app, "sq_download_pbar")));
		assertEquals(0x7f020001, ResourceUtil2.getDrawableId(app, "sq_logo_mobile"));
		// An unknown name gives 0 rather than throwing.
		assertEquals(0, ResourceUtil2.getViewId(app, "no_such_view"));
	}
}
