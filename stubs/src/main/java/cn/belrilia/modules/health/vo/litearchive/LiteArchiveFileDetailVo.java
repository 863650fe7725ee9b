// Stand-in for cn.belrilia.modules.health.vo.litearchive.LiteArchiveFileDetailVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.litearchive;

import lombok.Data;

/** 档案子项明细 */
@Data
public class LiteArchiveFileDetailVo implements java.io.Serializable {
    private Long itemId;
    private Long liteArchiveId;
    private Long fileNameId;
    private String fileName;
    private String fileIds;
    private String storageLocation;
    private Integer dataState;
}
