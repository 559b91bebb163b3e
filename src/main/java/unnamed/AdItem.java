/*
 * Adds no members; implementers need only RefreshHeaderView's methods.
 */
package unnamed;

public interface AdItem extends RefreshHeaderView
{
}
