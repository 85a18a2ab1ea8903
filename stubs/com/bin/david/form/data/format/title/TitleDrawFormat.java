// Stand-in for SmartTable (com.github.huangyanbin:SmartTable, served by JitPack only): TitleDrawFormat.
package com.bin.david.form.data.format.title;

/** How the column titles are drawn: plain text on the title background (see SmartTable). */
public class TitleDrawFormat {
}
