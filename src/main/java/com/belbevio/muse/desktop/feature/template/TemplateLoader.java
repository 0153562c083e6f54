package com.belbevio.muse.desktop.feature.template;

/** Loads the home page template (a field of the home pager that OttHomePagerInjector fills; nothing is asked of it yet). */
public class TemplateLoader {
}
