/*
 * Launches the app through its launcher entry against the local CampusServer and prints the home
 * title and tile names. It then checks the title, the built-in tiles and the last tile. A second
 * launch must show the same tiles, with exactly one 说说 tile.
 */
package com.neusoft.edu.v6.ydszxy.hdjiaoda.appcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.widget.GridView;
import android.widget.TextView;

/**
 * 应用按清单的启动项启动，首屏是“我的应用”。
 * README 的启动命令就是运行它：打印首屏显示的内容。
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends AppTestSupport {

	private static String gridOf(Activity home) throws Exception {
		final GridView grid = (GridView) home.findViewById(R.id.gridView1);
		AppTestSupport.waitFor(new Callable<Boolean>() {
			public Boolean call() {
				// The wait is for more than one tile, so a grid holding a single tile is not taken
				// as loaded.
				return grid.getAdapter() != null && grid.getAdapter().getCount() > 1;
			}
		});
		return AppTestSupport.rowTexts(grid, R.id.app_grid_name);
	}

	@Test
	public void launcherOpensOnMyAppsWithTheBuiltInApps() throws Exception {
		Activity home = AppTestSupport.launch();
		String apps = gridOf(home);
		String title = ((TextView) home.findViewById(R.id.title_text)).getText().toString();
		System.out.println("首屏：" + title + "\n" + apps);

		assertEquals("我的应用", title);
		for (String name : new String[] { "办公邮件", "办公电话", "图书借阅", "校园邮箱", "日程", "相册", "工资查询" }) {
			assertTrue(name, apps.contains(name));
		}
		assertTrue(apps.endsWith("应用中心"));

		// 再次启动不会多出一个“说说”
		String again = gridOf(AppTestSupport.launch());
		assertEquals(apps, again);
		// The limit -1 keeps trailing empty strings, so the count stays right even when 说说 ends
		// the text: "a 说说" splits into two parts, which is one occurrence.
		assertEquals(1, again.split("说说", -1).length - 1);
	}
}
