/*
 * An empty class whose only role is to carry the BindingBuildInfo annotation.
 */
package com.valdarex.jk.education;

import androidx.databinding.BindingBuildInfo;

@BindingBuildInfo
public class DataBindingBuildInfo { }
