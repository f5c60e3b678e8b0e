package rennovel.support.materialseekbar;

public final class R {

    private R() {}

    public final static class attr {

        private attr() {}

        public static final int colorAccent = 0x7F03008A;
        public static final int colorControlNormal = 0x7F03008F;
        public static final int msb_barStyle = 0x7F0301B0;
        public static final int msb_max = 0x7F0301B1;
        public static final int msb_min = 0x7F0301B2;
        public static final int msb_progress = 0x7F0301B3;
        public static final int msb_stepSize = 0x7F0301B4;
        public static final int msb_tick = 0x7F0301B5;
        public static final int msb_tickColor = 0x7F0301B6;
        public static final int msb_tickStep = 0x7F0301B7;

    }

    public final static class color {

        private color() {}

        public static final int accent_material_dark = 0x7F050018;
        public static final int accent_material_light = 0x7F050019;
        public static final int color_normal_material_dark = 0x7F050036;
        public static final int color_normal_material_light = 0x7F050037;

    }

    public final static class id {

        private id() {}

        public static final int continuous = 0x7F08005D;
        public static final int discrete = 0x7F08006D;

    }

    public final static class styleable {

        private styleable() {}

        public static final int[] MaterialSeekBar = { 0x7F0301B0, 0x7F0301B1,
                0x7F0301B2, 0x7F0301B3, 0x7F0301B4, 0x7F0301B5, 0x7F0301B6,
                0x7F0301B7 };

        public static final int MaterialSeekBar_msb_barStyle = 0x0;
        public static final int MaterialSeekBar_msb_max = 0x1;
        public static final int MaterialSeekBar_msb_min = 0x2;
        public static final int MaterialSeekBar_msb_progress = 0x3;
        public static final int MaterialSeekBar_msb_stepSize = 0x4;
        public static final int MaterialSeekBar_msb_tick = 0x5;
        public static final int MaterialSeekBar_msb_tickColor = 0x6;
        public static final int MaterialSeekBar_msb_tickStep = 0x7;

    }

}
