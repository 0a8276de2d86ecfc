// Stand-in for Glide's RequestManagerTreeNode: a library remnant, no job reaches it.
package unnamed;

interface ManagerTreeNode {
}
