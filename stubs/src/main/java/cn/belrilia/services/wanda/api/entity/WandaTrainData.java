// Stand-in for cn.belrilia.services.wanda.api.entity.WandaTrainData, absent outside code; only the members the web module uses.
package cn.belrilia.services.wanda.api.entity;

import java.math.BigDecimal;
import java.util.Date;
import lombok.Data;

/** 万达培训服务的培训数据 */
@Data
public class WandaTrainData implements java.io.Serializable {
    private Long id;
    private String unifiedSocialCc;
    private String companyName;
    private String staffName;
    private String idCard;
    private String courseName;
    private BigDecimal trainHours;
    private Date trainDate;
    private String score;
    private Boolean passed;
    private Boolean mitigated;
}
