// Stand-in for the image tap callback of an obfuscated zoom helper library (b.a.a.a.i);
// the names cannot come from any published artifact, so this small one takes its place.
package b.a.a.a;

/** Called when the picture is tapped. */
public interface i {
	void a();
}
