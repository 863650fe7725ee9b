// Stand-in for cn.belrilia.modules.health.entity.work.check.vo.PhcDieaserUnprocessParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.vo;

import java.util.Date;
import lombok.Data;

/** 疑似职业病人员 */
@Data
public class PhcDieaserUnprocessParam implements java.io.Serializable {
    private Long cid;
    private String staffName;
    private Date checkBeginTime;
    private String thirdOrg;
    private Integer staffCount;
}
