// Stand-in for LitePal's LitePalSupport (org.litepal, not served): the base of the app's entity
// Question, whose question lists are built in memory; the app calls none of LitePal's members.
package org.litepal.crud;

public class LitePalSupport {
}
