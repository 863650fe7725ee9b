// Stand-in for cn.belrilia.modules.health.entity.archive.Archive, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.archive;

import java.util.Date;
import lombok.Data;

/** 职业卫生档案 */
@Data
public class Archive implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Byte docType;
    private String docParamValue;
    private String title;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
