// Stand-in for cn.belrilia.modules.health.entity.archive.view.ArchiveView, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.archive.view;

import lombok.Data;

/** 三同时档案视图 */
@Data
public class ArchiveView implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String docParamValue;
    private String projectName;
    private Long archiveId;
}
