/*
 * Lists the preference names and value types kept in the SharedPrefs store.
 */
package com.galtetec.data;

public interface SharedPrefs {

    String lang();

    String password();

    String username();

    String todayDate();

    int getDietDay();

    int getDietWeek();

    boolean isPaused();

    int choosenDiet();
}
