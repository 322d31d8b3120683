// Stand-in for the MPT printer SDK's Cmd: the ESC/POS commands MptPrinterUtil sets the
// parameter bytes of (the last byte(s) of each array) and sends.
package com.lvrenyang.pos;

public class Cmd {
	public static class ESCCmd {
		/** ESC a n: justification 0 left, 1 center, 2 right */
		public static byte[] ESC_a_n = { 0x1B, 0x61, 0x00 };
		/** ESC $ nL nH: absolute print position */
		public static byte[] ESC_dollors_nL_nH = { 0x1B, 0x24, 0x00, 0x00 };
		/** GS ! n: character width (high nibble) and height (low nibble) */
		public static byte[] GS_exclamationmark_n = { 0x1D, 0x21, 0x00 };
		/** ESC M n: character font */
		public static byte[] ESC_M_n = { 0x1B, 0x4D, 0x00 };
		/** GS E n: emphasized (bold) */
		public static byte[] GS_E_n = { 0x1D, 0x45, 0x00 };
		/** ESC - n: underline */
		public static byte[] ESC_line_n = { 0x1B, 0x2D, 0x00 };
		/** FS - n: underline for Kanji/Chinese characters */
		public static byte[] FS_line_n = { 0x1C, 0x2D, 0x00 };
		/** ESC { n: upside-down printing */
		public static byte[] ESC_lbracket_n = { 0x1B, 0x7B, 0x00 };
		/** GS B n: white/black reverse printing */
		public static byte[] GS_B_n = { 0x1D, 0x42, 0x00 };
		/** ESC V n: 90 degree clockwise rotation */
		public static byte[] ESC_V_n = { 0x1B, 0x56, 0x00 };
	}
}
