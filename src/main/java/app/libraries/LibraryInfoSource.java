/*
 * Empty interface; LibraryInfo implements it to mark an information source.
 */
package app.libraries;

public interface LibraryInfoSource {

}
