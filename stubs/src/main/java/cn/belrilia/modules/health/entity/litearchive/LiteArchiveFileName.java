// Stand-in for cn.belrilia.modules.health.entity.litearchive.LiteArchiveFileName, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.litearchive;

import lombok.Data;

/** 档案子项名称 */
@Data
public class LiteArchiveFileName implements java.io.Serializable {
    private Long id;
    private Integer archiveType;
    private String fileName;
}
