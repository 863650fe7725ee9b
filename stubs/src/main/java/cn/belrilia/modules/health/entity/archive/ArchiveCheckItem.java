// Stand-in for cn.belrilia.modules.health.entity.archive.ArchiveCheckItem, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.archive;

import lombok.Data;

/** 档案自检项 */
@Data
public class ArchiveCheckItem implements java.io.Serializable {
    private Long id;
    private Byte docType;
    private Long docCheckGroupId;
    private String docCheckName;
    private String docCheckUrl;
}
