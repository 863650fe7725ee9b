// Stand-in for cn.belrilia.modules.health.entity.sys.legal.SysLegalUploadFile, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys.legal;

import java.util.Date;
import lombok.Data;

/** 法律法规附件（企业上传） */
@Data
public class SysLegalUploadFile implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long legalId;
    private Integer fromTable;
    private Long fileId;
    private String fileName;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
