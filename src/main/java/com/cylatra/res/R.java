package com.cylatra.res;

public final class R {

	public static final class array {
		public static final int backgrounds = 0x7f0c0000;
	}

	public static final class drawable {
		public static final int preview = 0x7f020083;
	}

	public static final class integer {
		public static final int frames = 0x7f0f0003;
		public static final int height = 0x7f0f0005;
		public static final int states = 0x7f0f0009;
		public static final int width = 0x7f0f000b;
	}

	public static final class mipmap {
		public static final int ic_launcher = 0x7f030001;
	}

	public static final class string {
		public static final int admob_interstitial_id = 0x7f08003f;
		public static final int app_name = 0x7f080041;
		public static final int app_title = 0x7f080042;
		public static final int step1 = 0x7f080049;
		public static final int step2 = 0x7f08004a;
		public static final int wallpaper_description = 0x7f08004b;
	}
}
