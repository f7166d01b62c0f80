/*
 * Holds one app entry of a group: package name, name, and the isChk flag that fetchGroupAppsList
 * filters on.
 */
package m24apps.notisaver.ui.manage_groups.model;

public class GroupList {
    public String packageName;
    public String name;
    public boolean isChk;
}
