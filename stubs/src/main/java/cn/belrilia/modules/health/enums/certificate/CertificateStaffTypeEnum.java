// Stand-in for cn.belrilia.modules.health.enums.certificate.CertificateStaffTypeEnum, absent outside code: the fixed staff-certificate names (ids of the name table).
package cn.belrilia.modules.health.enums.certificate;

/** 人员证书固定名称 */
public enum CertificateStaffTypeEnum {
    SaftyTrain(1L, "安全培训合格证"),
    OccTrain(2L, "职业卫生培训合格证"),
    SpeacialOperat(3L, "特种作业操作证"),
    SpeacialEquipOp(4L, "特种设备作业人员证");

    private final Long id;
    private final String name;

    CertificateStaffTypeEnum(Long id, String name) {
        this.id = id;
        this.name = name;
    }

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** 按 id 取名称，非固定名称返回 null */
    public static String getNameById(Long id) {
        for (CertificateStaffTypeEnum e : values()) {
            if (e.id.equals(id)) {
                return e.name;
            }
        }
        return null;
    }
}
