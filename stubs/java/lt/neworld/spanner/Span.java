// Stand-in for lt.neworld.spanner.Span (Spanner, not served).
package lt.neworld.spanner;

/** Makes a fresh Android span object for each stretch of text it styles. */
public interface Span {

    Object create();
}
