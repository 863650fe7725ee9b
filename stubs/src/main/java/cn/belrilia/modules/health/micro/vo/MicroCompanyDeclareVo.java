// Stand-in for cn.belrilia.modules.health.micro.vo.MicroCompanyDeclareVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.micro.vo;

import java.util.Date;
import lombok.Data;

/** 企业申报 */
@Data
public class MicroCompanyDeclareVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Integer declareYear;
    private String declareType;
    private Date declareDate;
    private Integer status;
}
