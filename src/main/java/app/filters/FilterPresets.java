/*
 * Defines the preset catalogue for a photo editor built on CGEImageHandler: one table of LUT
 * filter configs, six tables of overlay blend config strings, three builders of sticker asset
 * paths, and a builder of background color strings. The three bitmap methods follow the same
 * steps. Each rejects a bitmap that EventLogger.isInvalidBitmap flags, builds a handler from a
 * BitmapHolder instance and the bitmap, then sets a config and runs processFilters before reading
 * getResultBitmap. It releases the holder only after the last result is read. All tables are
 * public static final arrays, so the array references are fixed, but any code can still overwrite
 * their elements.
 */
package app.filters;

import imaging.BitmapHolder;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

import org.wysaid.nativePort.CGEImageHandler;

import analytics.EventLogger;
import app.util.CommonHelpers;
import strings.StringDecoder;

/**
 * Only static members are declared, and marking the class abstract stops direct instantiation with
 * new. Subclassing is still possible, and any subclass shares the same static tables rather than
 * getting copies.
 */
public abstract class FilterPresets {
    public static final FilterPreset[] lutFilters = new FilterPreset[]{
            new FilterPreset("", "none"),
            new FilterPreset("@adjust lut filter/bright_1.webp", ""),
            new FilterPreset("@adjust lut filter/bright_2.webp", ""),
            new FilterPreset("@adjust lut filter/bright_3.webp", ""),
            new FilterPreset("@adjust lut filter/bright_4.webp", ""),
            new FilterPreset("@adjust lut filter/color_1.webp", ""),
            new FilterPreset("@adjust lut filter/color_2.webp", ""),
            new FilterPreset("@adjust lut filter/chill_1.webp", ""),
            new FilterPreset("@adjust lut filter/code_1.webp", ""),
            new FilterPreset("@adjust lut filter/cube_1.webp", ""),
            new FilterPreset("@adjust lut filter/cube_2.webp", ""),
            new FilterPreset("@adjust lut filter/cube_3.webp", ""),
            new FilterPreset("@adjust lut filter/cube_4.webp", ""),
            new FilterPreset("@adjust lut filter/cube_5.webp", ""),
            new FilterPreset("@adjust lut filter/cube_6.webp", ""),
            new FilterPreset("@adjust lut filter/cube_7.webp", ""),
            new FilterPreset("@adjust lut filter/cube_8.webp", ""),
            new FilterPreset("@adjust lut filter/cube_9.webp", ""),
            new FilterPreset("@adjust lut filter/cube_10.webp", ""),
            new FilterPreset("@adjust lut filter/vintage_1.webp", ""),
            new FilterPreset("@adjust lut filter/vintage_2.webp", ""),
            new FilterPreset("@adjust lut filter/vintage_3.webp", ""),
            new FilterPreset("@adjust lut filter/tone_1.webp", ""),
            new FilterPreset("@adjust lut filter/tone_2.webp", ""),
            new FilterPreset("@adjust lut filter/tone_3.webp", ""),
            new FilterPreset("@adjust lut filter/tone_4.webp", ""),
            new FilterPreset("@adjust lut filter/tone_5.webp", ""),
            new FilterPreset("@adjust lut filter/tone_6.webp", ""),
            new FilterPreset("@adjust lut filter/tone_7.webp", ""),
            new FilterPreset("@adjust lut filter/tone_8.webp", ""),
            new FilterPreset("@adjust lut filter/tone_9.webp", ""),
            new FilterPreset("@adjust lut filter/tone_10.webp", ""),
            new FilterPreset("@adjust lut filter/tone_11.webp", ""),
            new FilterPreset("@adjust lut filter/tone_12.webp", ""),
            new FilterPreset("@adjust lut filter/euro_1.webp", ""),
            new FilterPreset("@adjust lut filter/euro_2.webp", ""),
            new FilterPreset("@adjust lut filter/euro_3.webp", ""),
            new FilterPreset("@adjust lut filter/euro_4.webp", ""),
            new FilterPreset("@adjust lut filter/euro_5.webp", ""),
            new FilterPreset("@adjust lut filter/euro_6.webp", ""),
            new FilterPreset("@adjust lut filter/film_1.webp", ""),
            new FilterPreset("@adjust lut filter/film_2.webp", ""),
            new FilterPreset("@adjust lut filter/film_3.webp", ""),
            new FilterPreset("@adjust lut filter/film_4.webp", ""),
            new FilterPreset("@adjust lut filter/film_5.webp", ""),
            new FilterPreset("@adjust lut filter/film_6.webp", ""),
            new FilterPreset("@adjust lut filter/fade_1.webp", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("@adjust lut filter/kodak_1.webp", ""),
            new FilterPreset("@adjust lut filter/kodak_2.webp", ""),
            new FilterPreset("@adjust lut filter/kodak_3.webp", ""),
            new FilterPreset("@adjust lut filter/kodak_4.webp", ""),
            new FilterPreset("@adjust lut filter/kodak_5.webp", ""),
            new FilterPreset("@adjust lut filter/kodak_6.webp", ""),
            new FilterPreset("@adjust lut filter/kodak_7.webp", ""),
            new FilterPreset("@adjust lut filter/kodak_8.webp", ""),
            new FilterPreset("@adjust lut filter/kodak_9.webp", ""),
            new FilterPreset("@adjust lut filter/legacy_1.webp", ""),
            new FilterPreset("@adjust lut filter/legacy_2.webp", ""),
            new FilterPreset("@adjust lut filter/legacy_3.webp", ""),
            new FilterPreset("@adjust lut filter/legacy_4.webp", ""),
            new FilterPreset("@adjust lut filter/legacy_5.webp", ""),
            new FilterPreset("@adjust lut filter/legacy_6.webp", ""),
            new FilterPreset("@adjust lut filter/legacy_7.webp", ""),
            new FilterPreset("@adjust lut filter/legacy_8.webp", ""),
            new FilterPreset("@adjust lut filter/legacy_9.webp", ""),
            new FilterPreset("@adjust lut filter/legacy_10.webp", ""),
            new FilterPreset("@adjust lut filter/legacy_11.webp", ""),
            new FilterPreset("@adjust lut filter/legacy_12.webp", ""),
            new FilterPreset("@adjust lut filter/legacy_13.webp", ""),
            new FilterPreset("@adjust lut filter/legacy_14.webp", ""),
            new FilterPreset("@adjust lut filter/legacy_15.webp", ""),
            new FilterPreset("@adjust lut filter/legacy_16.webp", ""),
            new FilterPreset("@adjust lut filter/legacy_17.webp", ""),
            new FilterPreset("@adjust lut filter/legacy_18.webp", ""),
            new FilterPreset("@adjust lut filter/legacy_19.webp", ""),
            new FilterPreset("@adjust lut filter/legacy_20.webp", ""),
            new FilterPreset("@adjust lut filter/lomo_1.webp", ""),
            new FilterPreset("@adjust lut filter/lomo_2.webp", ""),
            new FilterPreset("@adjust lut filter/lomo_3.webp", ""),
            new FilterPreset("@adjust lut filter/lomo_4.webp", ""),
            new FilterPreset("@adjust lut filter/lomo_5.webp", ""),
            new FilterPreset("@adjust lut filter/land_1.webp", ""),
            new FilterPreset("@adjust lut filter/light_1.webp", ""),
            new FilterPreset("@adjust lut filter/smooth_1.webp", ""),
            new FilterPreset("@adjust lut filter/smooth_2.webp", ""),
            new FilterPreset("@adjust lut filter/smooth_3.webp", ""),
            new FilterPreset("@adjust lut filter/smooth_4.webp", ""),
            new FilterPreset("@adjust lut filter/smooth_5.webp", ""),
            new FilterPreset("@adjust lut filter/smooth_6.webp", ""),
            new FilterPreset("@adjust lut filter/smooth_7.webp", ""),
            new FilterPreset("@adjust lut filter/smooth_8.webp", ""),
            new FilterPreset("@adjust lut filter/smooth_9.webp", ""),
            new FilterPreset("@adjust lut filter/mood_1.webp", ""),
            new FilterPreset("@adjust lut filter/mood_2.webp", ""),
            new FilterPreset("@adjust lut filter/mood_3.webp", ""),
            new FilterPreset("@adjust lut filter/mood_4.webp", ""),
            new FilterPreset("@adjust lut filter/mood_5.webp", ""),
            new FilterPreset("@adjust lut filter/mood_6.webp", ""),
            new FilterPreset("@adjust lut filter/mood_7.webp", ""),
            new FilterPreset("@adjust lut filter/movie_1.webp", ""),
            new FilterPreset("@adjust lut filter/movie_2.webp", ""),
            new FilterPreset("@adjust lut filter/movie_3.webp", ""),
            new FilterPreset("@adjust lut filter/movie_4.webp", ""),
            new FilterPreset("@adjust lut filter/movie_5.webp", ""),
            new FilterPreset("@adjust lut filter/normal_1.webp", ""),
            new FilterPreset("@adjust lut filter/normal_2.webp", ""),
            new FilterPreset("@adjust lut filter/normal_3.webp", ""),
            new FilterPreset("@adjust lut filter/normal_4.webp", ""),
            new FilterPreset("@adjust lut filter/normal_5.webp", ""),
            new FilterPreset("@adjust lut filter/normal_6.webp", ""),
            new FilterPreset("@adjust lut filter/normal_7.webp", ""),
            new FilterPreset("@adjust lut filter/normal_8.webp", ""),
            new FilterPreset("@adjust lut filter/normal_9.webp", ""),
            new FilterPreset("@adjust lut filter/normal_10.webp", ""),
            new FilterPreset("@adjust lut filter/normal_11.webp", ""),
            new FilterPreset("@adjust lut filter/cold_1.webp", ""),
            new FilterPreset("@adjust lut filter/cold_2.webp", ""),
            new FilterPreset("@adjust lut filter/cold_3.webp", ""),
            new FilterPreset("@adjust lut filter/cold_4.webp", ""),
            new FilterPreset("@adjust lut filter/cold_5.webp", ""),
            new FilterPreset("@adjust lut filter/cold_6.webp", ""),
            new FilterPreset("@adjust lut filter/cold_7.webp", ""),
            new FilterPreset("@adjust lut filter/cold_8.webp", ""),
            new FilterPreset("@adjust lut filter/cold_9.webp", ""),
            new FilterPreset("@adjust lut filter/cold_10.webp", ""),
            new FilterPreset("@adjust lut filter/cold_11.webp", ""),
            new FilterPreset("@adjust lut filter/cold_12.webp", ""),
            new FilterPreset("@adjust lut filter/cold_13.webp", ""),
            new FilterPreset("@adjust lut filter/cold_14.webp", ""),
            new FilterPreset("@adjust lut filter/cold_15.webp", ""),
            new FilterPreset("@adjust lut filter/cold_16.webp", ""),
            new FilterPreset("@adjust lut filter/palette_1.webp", ""),
            new FilterPreset("@adjust lut filter/palette_2.webp", ""),
            new FilterPreset("@adjust lut filter/palette_3.webp", ""),
            new FilterPreset("@adjust lut filter/palette_4.webp", ""),
            new FilterPreset("@adjust lut filter/palette_5.webp", ""),
            new FilterPreset("@adjust lut filter/palette_6.webp", ""),
            new FilterPreset("@adjust lut filter/palette_7.webp", ""),
            new FilterPreset("@adjust lut filter/palette_8.webp", ""),
            new FilterPreset("@adjust lut filter/palette_9.webp", ""),
            new FilterPreset("@adjust lut filter/palette_10.webp", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("", ""),
            new FilterPreset("@adjust lut filter/retro_1.webp", ""),
            new FilterPreset("@adjust lut filter/retro_2.webp", ""),
            new FilterPreset("@adjust lut filter/retro_3.webp", ""),
            new FilterPreset("@adjust lut filter/retro_4.webp", ""),
            new FilterPreset("@adjust lut filter/retro_5.webp", ""),
            new FilterPreset("@adjust lut filter/retro_6.webp", ""),
            new FilterPreset("@adjust lut filter/retro_7.webp", ""),
            new FilterPreset("@adjust lut filter/retro_8.webp", ""),
            new FilterPreset("@adjust lut filter/retro_9.webp", ""),
            new FilterPreset("@adjust lut filter/retro_10.webp", ""),
    };
    public static final OverlayPreset[] burnOverlays = new OverlayPreset[]{
            new OverlayPreset(""),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_1.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_2.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_3.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_4.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_5.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_6.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_7.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_8.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_9.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_10.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_11.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_12.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_13.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_14.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_15.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_16.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_17.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_18.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_19.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_20.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_21.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_22.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_23.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_24.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_25.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_26.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_27.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_28.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_29.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_30.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_31.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_32.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_33.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_34.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_35.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_36.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_37.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_38.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_39.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_40.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_41.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_42.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_43.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_44.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_45.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_46.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_47.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_48.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_49.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_50.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_51.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_52.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_53.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_54.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_55.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_56.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_57.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_58.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_59.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_60.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_61.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_62.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_63.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_64.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_65.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_66.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_67.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_68.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_69.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_70.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_71.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_72.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_73.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_74.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_75.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_76.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_77.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_78.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_79.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_80.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_81.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_82.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_83.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_84.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_85.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_86.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_87.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_88.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/burn/burn_89.webp 100"),
    };
    /**
     * Laid out like burnOverlays: an empty config at index 0, then blend_N.webp at index N for N
     * from 1 to 69, giving 70 entries. For example, blendOverlays[69] is the last entry and names
     * blend_69.webp. Each entry uses the same blend token and trailing 100, so the only per-entry
     * difference is the file number.
     */
    public static final OverlayPreset[] blendOverlays = new OverlayPreset[]{
            new OverlayPreset(""),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_1.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_2.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_3.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_4.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_5.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_6.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_7.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_8.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_9.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_10.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_11.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_12.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_13.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_14.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_15.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_16.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_17.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_18.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_19.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_20.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_21.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_22.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_23.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_24.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_25.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_26.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_27.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_28.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_29.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_30.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_31.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_32.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_33.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_34.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_35.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_36.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_37.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_38.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_39.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_40.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_41.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_42.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_43.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_44.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_45.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_46.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_47.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_48.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_49.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_50.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_51.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_52.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_53.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_54.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_55.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_56.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_57.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_58.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_59.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_60.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_61.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_62.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_63.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_64.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_65.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_66.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_67.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_68.webp 100"),
            new OverlayPreset("#unpack @krblend sr overlay/blend/blend_69.webp 100"),
    };
    /**
     * An empty config sits at index 0, followed by color_N.webp at index N for N from 1 to 40, for
     * 41 entries in total. The blend token is the same as in hueOverlays, but the images come from
     * the overlay/color folder rather than overlay/hue. The two arrays therefore share a blend
     * mode but not their images.
     */
    public static final OverlayPreset[] colorOverlays = new OverlayPreset[]{
            new OverlayPreset(""),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_1.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_2.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_3.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_4.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_5.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_6.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_7.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_8.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_9.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_10.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_11.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_12.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_13.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_14.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_15.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_16.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_17.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_18.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_19.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_20.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_21.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_22.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_23.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_24.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_25.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_26.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_27.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_28.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_29.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_30.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_31.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_32.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_33.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_34.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_35.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_36.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_37.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_38.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_39.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/color/color_40.webp 100"),
    };
    /**
     * Unlike the other overlay arrays, this one has no empty entry at index 0. Index i names
     * scr(i+1).webp, so hardmixOverlays[0] is scr1.webp and hardmixOverlays[35] is scr36.webp,
     * giving 36 entries. A caller that treats index 0 as "no overlay", as it could with the other
     * arrays, would apply scr1 here instead. Adding an empty first entry would shift every index
     * by one.
     */
    public static final OverlayPreset[] hardmixOverlays = new OverlayPreset[]{
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr1.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr2.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr3.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr4.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr5.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr6.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr7.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr8.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr9.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr10.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr11.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr12.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr13.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr14.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr15.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr16.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr17.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr18.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr19.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr20.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr21.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr22.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr23.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr24.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr25.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr26.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr27.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr28.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr29.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr30.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr31.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr32.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr33.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr34.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr35.webp 100"),
            new OverlayPreset("#unpack @krblend hm overlay/hardmix/scr36.webp 100"),
    };
    /**
     * An empty config is at index 0, and index N names overlay/hue/light_N.webp for N from 1 to
     * 35, giving 36 entries. The file names start with light_ even though the folder is hue.
     * Lookups must use the light_N form shown here.
     */
    public static final OverlayPreset[] hueOverlays = new OverlayPreset[]{
            new OverlayPreset(""),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_1.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_2.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_3.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_4.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_5.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_6.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_7.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_8.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_9.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_10.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_11.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_12.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_13.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_14.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_15.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_16.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_17.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_18.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_19.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_20.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_21.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_22.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_23.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_24.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_25.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_26.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_27.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_28.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_29.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_30.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_31.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_32.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_33.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_34.webp 100"),
            new OverlayPreset("#unpack @krblend hue overlay/hue/light_35.webp 100"),
    };
    public static final OverlayPreset[] colorBurnOverlays = new OverlayPreset[]{
            new OverlayPreset(""),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_1.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_2.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_3.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_4.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_5.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_6.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_7.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_8.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_9.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_10.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_11.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_12.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_13.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_14.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_15.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_16.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_17.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_18.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_19.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_20.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_21.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_22.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_23.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_24.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_25.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_26.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_27.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_28.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_29.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_30.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_31.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_32.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_33.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_34.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_35.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_36.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_37.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_38.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_39.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_40.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_41.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_42.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_43.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_44.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_45.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_46.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_47.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_48.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_49.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_50.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_51.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_52.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_53.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_54.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_55.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_56.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_57.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_58.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_59.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_60.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_61.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_62.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_63.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_64.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_65.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_66.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_67.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_68.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_69.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_70.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_71.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_72.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_73.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_74.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_75.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_76.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_77.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_78.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_79.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_80.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_81.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_82.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_83.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_84.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_85.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_86.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_87.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_88.webp 100"),
            new OverlayPreset("#unpack @krblend cl overlay/burn/burn_89.webp 100"),
    };

    /**
     * Runs one config string, produced at call time by StringDecoder.decode from the two inline
     * byte arrays, over the given bitmap and returns whatever the handler reports as its result.
     * The decode runs on every call and the output is not cached, so each call pays for decoding
     * and for building a new handler. The return value is null when the input fails the validity
     * check.
     */
    public static Bitmap applyDecodedFilter(Bitmap bitmap) {
        // The early return happens before any holder or handler is touched, so nothing needs
        // releasing on this path. Callers must handle a null result, because this method gives
        // null here rather than the input bitmap.
        if (EventLogger.isInvalidBitmap(bitmap)) return null;
        // The holder is fetched first because createImageHandler takes it as an argument. The same
        // reference is released at the end of the method, so it must stay in this local for the
        // whole run.
        BitmapHolder holder = BitmapHolder.getInstance();
        // Every later step in this method goes through this handler, built from the holder and the
        // incoming bitmap. CommonHelpers decides how the two are combined.
        CGEImageHandler handler = CommonHelpers.createImageHandler(holder, bitmap);
        // The filter config is stored encoded and decoded at runtime
        handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // processFilters must come after the config is set, or it runs with whatever filter the
        // handler had before. Swapping these two lines would change the output without any error.
        handler.processFilters();
        // The result is read while the holder is still live. Moving holder.release() above this
        // line would read the result after teardown.
        Bitmap result = handler.getResultBitmap();
        // Release is reached only when the steps above complete normally. An exception from
        // decoding, configuring or processing propagates out of the method before this line runs.
        holder.release();
        return result;
    }

    /**
     * Follows exactly the steps of applyDecodedFilter, but feeds its own inline byte arrays to
     * StringDecoder.decode. A change to the check, handler setup, processing or release order
     * should be mirrored in both methods so they keep behaving alike.
     */
    public static Bitmap applyDecodedFilterSecond(Bitmap bitmap) {
        // Same contract as the first method: a bitmap that isInvalidBitmap rejects yields null,
        // and nothing has been acquired yet at this point.
        if (EventLogger.isInvalidBitmap(bitmap)) return null;
        BitmapHolder holder = BitmapHolder.getInstance();
        // The holder is passed in alongside the bitmap, so the holder must be obtained on the line
        // above before this call.
        CGEImageHandler handler = CommonHelpers.createImageHandler(holder, bitmap);
        // The filter config is stored encoded and decoded at runtime
        handler.setFilterWithConfig(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // This runs the config that the preceding line set from the decoded string. Without this
        // call the result would not reflect that config.
        handler.processFilters();
        // The result is taken before the holder is released below. This preserves the same
        // ordering rule as applyDecodedFilter.
        Bitmap result = handler.getResultBitmap();
        holder.release();
        return result;
    }

    /**
     * Produces one output bitmap per lutFilters entry, in table order, using a single handler for
     * the whole run; the raw ArrayList holds Bitmap objects. Entries whose result read throws are
     * dropped, so list positions can drift from table indices. For example, with a 5-entry table
     * where reading fails only at index 2, the list holds 4 bitmaps and list index 2 is the output
     * for lutFilters[3]. All results stay referenced by the list at once, so memory use grows with
     * the table's length.
     */
    public static ArrayList applyAllLutFilters(Bitmap bitmap) {
        // An invalid input gives null, not an empty list, so callers need to tell "rejected" apart
        // from "nothing produced".
        if (EventLogger.isInvalidBitmap(bitmap)) return null;
        // The list is created before the holder so that the loop can append to it directly. It is
        // returned as-is, with no copy.
        ArrayList<Bitmap> results = new ArrayList<>();
        // One holder serves every pass of the loop and is released once after it. This method does
        // not acquire a holder per filter.
        BitmapHolder holder = BitmapHolder.getInstance();
        // The handler is built once from the source bitmap and reused for every config. Each pass
        // only changes the config set on it.
        CGEImageHandler handler = CommonHelpers.createImageHandler(holder, bitmap);
        // The loop reads this local array reference. Because the static field is final, the
        // reference cannot change during the loop, though elements could be reassigned elsewhere.
        FilterPreset[] filters = FilterPresets.lutFilters;
        // The bound is filters.length, so adding or removing table entries needs no change here.
        // The empty-string entries and index 0 are iterated like any other.
        for (int i = 0; i < filters.length; i++) {
            // Each FilterPreset's config field is passed unchanged, empty or not. No check skips
            // blank configs, so they go through the same set, process and read steps.
            handler.setFilterWithConfig(filters[i].config);
            // This must follow the set call of the same pass so that the result read next belongs
            // to the current config and not the previous one.
            handler.processFilters();
            // A result that cannot be read is skipped
            try {
                // Only this read is guarded, and a failed read adds nothing to the list. A throw
                // from setFilterWithConfig or processFilters is not caught here and leaves the
                // method before release.
                results.add(handler.getResultBitmap());
            } catch (Exception ignored) {
            }
        }
        // Release happens once, after every result has been read. Moving it inside the loop would
        // release the holder that the handler still uses on later passes.
        holder.release();
        // The list may be empty if every read threw. It may also hold fewer bitmaps than
        // lutFilters has entries; see the index example above.
        return results;
    }

    /**
     * Builds a fresh list of 30 asset-relative paths, from stickers/cartoon/01.webp to
     * stickers/cartoon/30.webp, in ascending order. Each call allocates a new list, so a caller
     * that edits or sorts its copy does not affect other callers. File numbers are two-digit and
     * zero-padded, and list index i holds file number i+1.
     */
    public static ArrayList cartoonStickers() {
        // The Arrays.asList view is fixed-size, so the Collections.addAll calls below would throw
        // UnsupportedOperationException on it. Copying it into a new ArrayList makes the list
        // growable and allows those appends.
        final ArrayList list = new ArrayList(Arrays.asList("stickers/cartoon/01.webp", "stickers/cartoon/02.webp", "stickers/cartoon/03.webp",
                "stickers/cartoon/04.webp", "stickers/cartoon/05.webp"));
        // Collections.addAll appends in argument order after the first five entries. For example,
        // index 5 is 06.webp and index 8 is 09.webp.
        Collections.addAll(list, "stickers/cartoon/06.webp", "stickers/cartoon/07.webp", "stickers/cartoon/08.webp",
                "stickers/cartoon/09.webp");
        Collections.addAll(list, "stickers/cartoon/10.webp", "stickers/cartoon/11.webp", "stickers/cartoon/12.webp",
                "stickers/cartoon/13.webp");
        Collections.addAll(list, "stickers/cartoon/14.webp", "stickers/cartoon/15.webp", "stickers/cartoon/16.webp",
                "stickers/cartoon/17.webp");
        Collections.addAll(list, "stickers/cartoon/18.webp", "stickers/cartoon/19.webp", "stickers/cartoon/20.webp",
                "stickers/cartoon/21.webp");
        Collections.addAll(list, "stickers/cartoon/22.webp", "stickers/cartoon/23.webp", "stickers/cartoon/24.webp",
                "stickers/cartoon/25.webp");
        Collections.addAll(list, "stickers/cartoon/26.webp", "stickers/cartoon/27.webp", "stickers/cartoon/28.webp",
                "stickers/cartoon/29.webp");
        // This single append takes the list from 29 to 30 entries, making 30.webp the last element
        // at index 29.
        list.add("stickers/cartoon/30.webp");
        return list;
    }

    /**
     * Same construction as cartoonStickers, for the bubble folder: a new list of 28 paths, from
     * stickers/bubble/01.webp to stickers/bubble/28.webp, where index i holds file number i+1.
     */
    public static ArrayList bubbleStickers() {
        // The list is copied out of the fixed-size Arrays.asList view so the appends that follow
        // can grow it.
        final ArrayList list = new ArrayList(Arrays.asList("stickers/bubble/01.webp", "stickers/bubble/02.webp", "stickers/bubble/03.webp",
                "stickers/bubble/04.webp", "stickers/bubble/05.webp"));
        Collections.addAll(list, "stickers/bubble/06.webp", "stickers/bubble/07.webp", "stickers/bubble/08.webp",
                "stickers/bubble/09.webp");
        Collections.addAll(list, "stickers/bubble/10.webp", "stickers/bubble/11.webp", "stickers/bubble/12.webp",
                "stickers/bubble/13.webp");
        Collections.addAll(list, "stickers/bubble/14.webp", "stickers/bubble/15.webp", "stickers/bubble/16.webp",
                "stickers/bubble/17.webp");
        Collections.addAll(list, "stickers/bubble/18.webp", "stickers/bubble/19.webp", "stickers/bubble/20.webp",
                "stickers/bubble/21.webp");
        Collections.addAll(list, "stickers/bubble/22.webp", "stickers/bubble/23.webp", "stickers/bubble/24.webp",
                "stickers/bubble/25.webp");
        // After the grouped appends the list holds 25 paths. These three single adds bring it to
        // 28 in ascending order.
        list.add("stickers/bubble/26.webp");
        list.add("stickers/bubble/27.webp");
        list.add("stickers/bubble/28.webp");
        // A new list is returned each call, so caller changes stay local to that caller.
        return list;
    }

    /**
     * Builds a new list of 46 paths, from stickers/flower/01.webp to stickers/flower/46.webp,
     * ascending, where index i holds file number i+1. The construction is the same as the other
     * sticker builders: a growable copy of five entries, then groups of four appended in order.
     */
    public static ArrayList flowerStickers() {
        // The ArrayList copy is what allows the many Collections.addAll calls below to succeed on
        // a list that started from Arrays.asList.
        final ArrayList list = new ArrayList(Arrays.asList("stickers/flower/01.webp", "stickers/flower/02.webp", "stickers/flower/03.webp",
                "stickers/flower/04.webp", "stickers/flower/05.webp"));
        Collections.addAll(list, "stickers/flower/06.webp", "stickers/flower/07.webp", "stickers/flower/08.webp",
                "stickers/flower/09.webp");
        Collections.addAll(list, "stickers/flower/10.webp", "stickers/flower/11.webp", "stickers/flower/12.webp",
                "stickers/flower/13.webp");
        Collections.addAll(list, "stickers/flower/14.webp", "stickers/flower/15.webp", "stickers/flower/16.webp",
                "stickers/flower/17.webp");
        Collections.addAll(list, "stickers/flower/18.webp", "stickers/flower/19.webp", "stickers/flower/20.webp",
                "stickers/flower/21.webp");
        Collections.addAll(list, "stickers/flower/22.webp", "stickers/flower/23.webp", "stickers/flower/24.webp",
                "stickers/flower/25.webp");
        Collections.addAll(list, "stickers/flower/26.webp", "stickers/flower/27.webp", "stickers/flower/28.webp",
                "stickers/flower/29.webp");
        Collections.addAll(list, "stickers/flower/30.webp", "stickers/flower/31.webp", "stickers/flower/32.webp",
                "stickers/flower/33.webp");
        Collections.addAll(list, "stickers/flower/34.webp", "stickers/flower/35.webp", "stickers/flower/36.webp",
                "stickers/flower/37.webp");
        Collections.addAll(list, "stickers/flower/38.webp", "stickers/flower/39.webp", "stickers/flower/40.webp",
                "stickers/flower/41.webp");
        Collections.addAll(list, "stickers/flower/42.webp", "stickers/flower/43.webp", "stickers/flower/44.webp",
                "stickers/flower/45.webp");
        // The grouped appends stop at 45 entries, and this add places 46.webp last at index 45.
        list.add("stickers/flower/46.webp");
        return list;
    }

    /**
     * Returns a new list of 101 strings: 5 from the initial Arrays.asList copy plus 24 appends of
     * 4 each. Only four entries are non-empty, each written as # followed by six hex digits.
     * Positions matter to anyone reading the list by index, and the group sizes below decide them.
     */
    public static ArrayList backgroundColors() {
        // The first five strings fill indices 0 to 4. The copy into ArrayList keeps the list
        // growable for the appends.
        final ArrayList list = new ArrayList(Arrays.asList("", "", "", "", ""));
        // Each Collections.addAll here adds exactly four entries, so the k-th append call
        // (counting from 0) fills indices 5+4k to 8+4k.
        Collections.addAll(list, "", "", "", "");
        Collections.addAll(list, "", "", "", "");
        Collections.addAll(list, "", "", "", "");
        Collections.addAll(list, "", "", "", "");
        Collections.addAll(list, "", "", "", "");
        Collections.addAll(list, "", "", "", "");
        Collections.addAll(list, "", "", "", "");
        // As the eighth append (k=7), this fills indices 33 to 36, putting #DEEEE9 at index 36.
        Collections.addAll(list, "", "", "", "#DEEEE9");
        Collections.addAll(list, "", "", "", "");
        // As the tenth append (k=9), this fills indices 41 to 44, putting #AACE87 at index 42.
        Collections.addAll(list, "", "#AACE87", "", "");
        Collections.addAll(list, "", "", "", "");
        Collections.addAll(list, "", "", "", "");
        Collections.addAll(list, "", "", "", "");
        Collections.addAll(list, "", "", "", "");
        Collections.addAll(list, "", "", "", "");
        // As the sixteenth append (k=15), this fills indices 65 to 68, putting #ECECEC at index
        // 68.
        Collections.addAll(list, "", "", "", "#ECECEC");
        Collections.addAll(list, "", "", "", "");
        // As the eighteenth append (k=17), this fills indices 73 to 76, putting #FFFAF7 at index
        // 74.
        Collections.addAll(list, "", "#FFFAF7", "", "");
        Collections.addAll(list, "", "", "", "");
        Collections.addAll(list, "", "", "", "");
        Collections.addAll(list, "", "", "", "");
        Collections.addAll(list, "", "", "", "");
        Collections.addAll(list, "", "", "", "");
        Collections.addAll(list, "", "", "", "");
        // The last append (k=23) fills indices 97 to 100, so the returned list has size 101.
        // Adding or removing strings in any earlier group shifts the index of every color after
        // it.
        return list;
    }

}
