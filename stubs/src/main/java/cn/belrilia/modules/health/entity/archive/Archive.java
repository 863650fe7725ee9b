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
    /** 最近一次完成的自检（自检程序填写） */
    private Long checkId;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
