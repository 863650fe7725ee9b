// Stand-in for cn.belrilia.modules.health.entity.archive.view.ArchiveCheckDoc6UserView, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.archive.view;

import lombok.Data;

/** 档案6自检人员视图 */
@Data
public class ArchiveCheckDoc6UserView implements java.io.Serializable {
    private Long id;
    private Long docCheckId;
    private Long docCheckItemId;
    private Long staffId;
    private String staffName;
    private Boolean docCheckResultQualified;
}
