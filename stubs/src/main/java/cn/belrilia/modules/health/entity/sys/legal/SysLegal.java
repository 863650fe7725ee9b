// Stand-in for cn.belrilia.modules.health.entity.sys.legal.SysLegal, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys.legal;

import java.util.Date;
import java.util.List;
import lombok.Data;

/** 法律法规（fromTable 1 = 法规库，其他 = 标准库） */
@Data
public class SysLegal implements java.io.Serializable {
    private Long id;
    private Integer fromTable;
    private String title;
    private Integer legalType;
    private String typeName;
    /** 适用行业大类编码，空 = 通用 */
    private String typeCode;
    private String fileNo;
    private String departmentIssued;
    private Date executeDate;
    private Date lastUpdateDate;
    private Integer status;
    private String statusName;
    /** 导出用日期文本 */
    private String date;
    /** 当前企业是否关注 */
    private Boolean isFocus;
    /** 当前企业上传的附件 */
    private List<SysLegalUploadFile> fileList;
}
