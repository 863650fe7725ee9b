// Stand-in for cn.belrilia.modules.health.model.litearchive.ArchiveFileItemUpdateParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.model.litearchive;

import lombok.Data;

/** 档案子项更新参数 */
@Data
public class ArchiveFileItemUpdateParam implements java.io.Serializable {
    private Long archiveId;
    private Long fileNameId;
    private Long staffId;
    private String fileIds;
}
