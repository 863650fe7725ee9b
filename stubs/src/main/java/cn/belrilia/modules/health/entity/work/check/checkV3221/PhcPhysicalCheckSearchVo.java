// Stand-in for cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalCheckSearchVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.check.checkV3221;

import lombok.Data;

/** 体检查询 */
@Data
public class PhcPhysicalCheckSearchVo implements java.io.Serializable {
    private Long cid;
    private String unifiedSocialCc;
    private String companyName;
}
