// Stand-in for cn.belrilia.modules.health.entity.sys.legal.SysLegalFocus, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys.legal;

import java.util.Date;
import lombok.Data;

/** 企业关注的法律法规 */
@Data
public class SysLegalFocus implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long legalId;
    private Integer fromTable;
    private Long createBy;
    private Date createDate;
}
