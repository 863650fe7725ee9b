// Stand-in for cn.belrilia.modules.datacentre.entity.Company, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.entity;

import lombok.Data;

@Data
public class Company implements java.io.Serializable {
    private Long id;
    private String name;
    // 数据中心企业表（替身主表，id 即 cid）
    private String unifiedSocialCc;
    private String mainLeaderTel;
    private Long areaId;
    private Long areaDetailId;
    private Long cityId;
    private Boolean isExistRadioactivity;
    private Boolean isDec;
    private Integer dataSource;
    private String logoFileUrl;
    private Integer victimsIdentify;
    private Integer pickupCount;
    private Integer companyType;
    private Long industryCategory;
    private Integer creditSupervise;
    private Byte businessState;
    private Byte irsBusinessState;
    private Boolean isTrainingBase;
    private Boolean isNewCompanyBeta;
    private Boolean isProfessional;
    private Byte ycqScale;
    private Long gjCustomerId;
    private Byte belongType;
    private Integer staffCount;
    private String scale;
    private java.math.BigDecimal mainOperaIncome;
}
