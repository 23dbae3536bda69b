/*
 * Replacement for ContextHolder of the dfix.android.ftp FTP server library, which no registry
 * serves: it keeps the application context in the same place as Globals.
 */
package dfix.android.ftp;

public class ContextHolder extends Globals {
}
