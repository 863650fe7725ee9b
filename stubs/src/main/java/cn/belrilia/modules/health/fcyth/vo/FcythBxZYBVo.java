// Stand-in for cn.belrilia.modules.health.fcyth.vo.FcythBxZYBVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.fcyth.vo;

import java.util.Date;
import lombok.Data;

/** 职业病诊断记录 */
@Data
public class FcythBxZYBVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long patientId;
    private Date diagnoseDate;
    private String diagnoseOrg;
    private String result;
}
