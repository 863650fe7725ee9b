// Stand-in for cn.belrilia.modules.health.entity.archive.ArchiveCheckItemGroup, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.archive;

import lombok.Data;

/** 档案自检项组 */
@Data
public class ArchiveCheckItemGroup implements java.io.Serializable {
    private Long id;
    private Byte docType;
    private String groupName;
}
