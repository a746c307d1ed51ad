/*
 * Stands in for the native parameter calls behind Equalizer with a small byte protocol. Every call
 * reads a parameter id from the first int of param; when param holds 8 bytes or more, its second
 * int is taken as a band or preset index. Answers are written into value in native byte order, and
 * the return is the byte count written, or -4 for an id it does not serve. The current preset and
 * band levels are kept per instance, and writes change them so later reads return the new values.
 */
package net.garvedex.radiotape.presentation.cabinet.equalizer;

import android.media.audiofx.Equalizer;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEqualizer;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Robolectric's Equalizer reports 5 bands but no presets, a 0..0 level range and keeps PROPERTIES apart from
 * the band levels. This one answers like a device's 5-band equalizer: 3 presets, using a preset sets its
 * levels, and PROPERTIES read and write the current preset and levels (a preset >= 0 applies that preset).
 */
@Implements(Equalizer.class)
public class EqualizerEngineShadow extends ShadowEqualizer {
    static final String[] PRESETS = {"Normal", "Rock", "Jazz"};
    static final short[][] PRESET_LEVELS = {{300, 0, 0, 0, 300}, {500, 300, -100, 300, 500}, {400, 200, -200, 200, 500}};
    static final short LOWER = -1500;
    static final short UPPER = 1500;
    private static final int[] CENTER_FREQS = {60000, 230000, 910000, 3600000, 14000000};

    private short preset = 0;
    /**
     * A copy, so that changing one band never alters the preset table.
     */
    private short[] levels = PRESET_LEVELS[0].clone();

    @Implementation
    protected int native_getParameter(int psize, byte[] param, int vsize, byte[] value) {
        ByteBuffer p = ByteBuffer.wrap(param).order(ByteOrder.nativeOrder());
        ByteBuffer v = ByteBuffer.wrap(value).order(ByteOrder.nativeOrder());
        // Calls that carry only an id get index 0.
        int arg = psize >= 8 ? p.getInt(4) : 0;
        switch (p.getInt(0)) {
            // Id 0 gives the band count, 5; id 1 gives the level range as two shorts, -1500 then
            // 1500.
            case 0: v.putShort((short) levels.length); return 2;
            case 1: v.putShort(LOWER).putShort(UPPER); return 4;
            case 2: v.putShort(levels[arg]); return 2;
            case 3: v.putInt(CENTER_FREQS[arg]); return 4;
            case 6: v.putShort(preset); return 2;
            case 7: v.putShort((short) PRESETS.length); return 2;
            case 8:
                byte[] name = PRESETS[arg].getBytes();
                System.arraycopy(name, 0, value, 0, name.length);
                // The name ends with a zero byte that is counted in the length returned, so "Rock"
                // returns 5.
                value[name.length] = 0;
                return name.length + 1;
            case 9:
                // The layout is the preset, the band count and then one short per band: 2 + 2 + 2
                // × 5 = 14 bytes for 5 bands.
                v.putShort(preset).putShort((short) levels.length);
                for (short level : levels) v.putShort(level);
                return 4 + 2 * levels.length;
            default: return -4;
        }
    }

    @Implementation
    protected int native_setParameter(int psize, byte[] param, int vsize, byte[] value) {
        ByteBuffer p = ByteBuffer.wrap(param).order(ByteOrder.nativeOrder());
        ByteBuffer v = ByteBuffer.wrap(value).order(ByteOrder.nativeOrder());
        switch (p.getInt(0)) {
            // Choosing a preset also copies its levels, so reads of the band levels follow it.
            case 6: preset = v.getShort(0); levels = PRESET_LEVELS[preset].clone(); return 0;
            case 9:
                // The first short of this layout is the preset, so the same value bytes are
                // forwarded to id 6 to apply it.
                if (v.getShort(0) >= 0) return native_setParameter(4, param(6), 2, value);
                // A negative preset marks a custom setting; the levels are read from offset 4,
                // after the preset and count shorts.
                preset = -1;
                for (int i = 0; i < levels.length; i++) levels[i] = v.getShort(4 + 2 * i);
                return 0;
            default: return -4;
        }
    }

    /**
     * A param of four bytes holding only the id, the size the forwarded call above passes.
     */
    private static byte[] param(int id) {
        return ByteBuffer.allocate(4).order(ByteOrder.nativeOrder()).putInt(id).array();
    }
}
