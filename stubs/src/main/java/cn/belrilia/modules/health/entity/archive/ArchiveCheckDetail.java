// Stand-in for cn.belrilia.modules.health.entity.archive.ArchiveCheckDetail, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.archive;

import lombok.Data;

/** 档案自检明细 */
@Data
public class ArchiveCheckDetail implements java.io.Serializable {
    private Long id;
    private Long docCheckId;
    private Long docCheckItemId;
    private Boolean docCheckResultQualified;
    private String docParamValue;
    private ArchiveCheckItem checkItem;
}
