package com.belneren.mexue.main.api;

import d.a.ab;

import f.af;

import h.c.w;
import h.c.x;

/**
 * No fixed path is given; each call names its target through fileUrl.
 */
public interface RawDownloadApi {
    @w
    @h.c.f_2
    ab<af> downloadFile(@x String fileUrl);
}
