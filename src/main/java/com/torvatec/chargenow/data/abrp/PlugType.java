package com.torvatec.chargenow.data.abrp;

/** Plug types as the planning API names them in its "types" parameter. */
public enum PlugType {
    ccs, chademo, type2, type2_tesla, type1, schuko
}
