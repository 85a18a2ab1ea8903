// Stand-in for SmartTable (com.github.huangyanbin:SmartTable, served by JitPack only): IFormat.
package com.bin.david.form.data.format;

/** Turns a cell value into the text the table shows. */
public interface IFormat<T> {
    String format(T t);
}
