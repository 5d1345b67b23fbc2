// Stand-in for the guess-TV game's entry: a name and its picture's asset name.
package com.stark.guesstv.lib.module.bean;

public class TvActorBean {
    public String name, imgName;
}
