-- The tables that DBErrorMessageManager reads, with the framework's own error messages (locale
-- en_US). Plain SQL for H2, MariaDB and PostgreSQL.

CREATE TABLE noahcomponenttype (
    component_type_id    BIGINT       NOT NULL PRIMARY KEY,
    component_type_value VARCHAR(64)  NOT NULL
);

CREATE TABLE noaherrtype (
    err_type_cd   BIGINT       NOT NULL,
    locale        VARCHAR(16)  NOT NULL,
    err_type_name VARCHAR(16)  NOT NULL,
    err_type_desc VARCHAR(128),
    PRIMARY KEY (err_type_cd, locale)
);

CREATE TABLE noaherrseveritytype (
    err_severity_tp_cd BIGINT      NOT NULL,
    locale             VARCHAR(16) NOT NULL,
    err_severity_name  VARCHAR(32) NOT NULL,
    PRIMARY KEY (err_severity_tp_cd, locale)
);

-- A reason stands once under each component that raises it.
CREATE TABLE noaherrreason (
    err_msg_tp_cd      BIGINT NOT NULL,
    err_type_cd        BIGINT NOT NULL,
    component_type_id  BIGINT NOT NULL,
    err_severity_tp_cd BIGINT NOT NULL,
    PRIMARY KEY (err_msg_tp_cd, component_type_id)
);

CREATE TABLE noaherrmsgtype (
    err_msg_tp_cd BIGINT        NOT NULL,
    locale        VARCHAR(16)   NOT NULL,
    err_msg       VARCHAR(512)  NOT NULL,
    PRIMARY KEY (err_msg_tp_cd, locale)
);

-- exceptions2.constants.NOAHCoreComponentID
INSERT INTO noahcomponenttype VALUES (1000, 'Exception Handling');
INSERT INTO noahcomponenttype VALUES (1001, 'Exception Handler Factory');
INSERT INTO noahcomponenttype VALUES (2000, 'Error Message');
INSERT INTO noahcomponenttype VALUES (2001, 'Error Message Manager Factory');
INSERT INTO noahcomponenttype VALUES (2002, 'Error Message Initializer');
INSERT INTO noahcomponenttype VALUES (2003, 'Error Message Manager');

-- exceptions2.errormessage.NOAHErrorTypeCode
INSERT INTO noaherrtype VALUES (1, 'en_US', 'SYSERR', 'System error');
INSERT INTO noaherrtype VALUES (2, 'en_US', 'FVERR', 'Field validation error');
INSERT INTO noaherrtype VALUES (3, 'en_US', 'READERR', 'Read record error');
INSERT INTO noaherrtype VALUES (4, 'en_US', 'DIERR', 'Data invalid error');
INSERT INTO noaherrtype VALUES (5, 'en_US', 'INSERR', 'Insert record error');
INSERT INTO noaherrtype VALUES (6, 'en_US', 'DELERR', 'Delete record error');
INSERT INTO noaherrtype VALUES (7, 'en_US', 'UPDERR', 'Update record error');
INSERT INTO noaherrtype VALUES (8, 'en_US', 'DKERR', 'Duplicate record error');
INSERT INTO noaherrtype VALUES (9, 'en_US', 'SQLERR', 'SQL error');

INSERT INTO noaherrseveritytype VALUES (1, 'en_US', 'FATAL');
INSERT INTO noaherrseveritytype VALUES (2, 'en_US', 'ERROR');
INSERT INTO noaherrseveritytype VALUES (3, 'en_US', 'WARNING');

-- exceptions2.constants.NOAHCoreErrorReasonCode, under the components that raise each reason:
-- ExceptionHandlerFactory (1001), ErrorMessageManagerFactory (2001), DBErrorMessageManager (2003).
INSERT INTO noaherrreason VALUES (0, 1, 1001, 1);
INSERT INTO noaherrreason VALUES (1000, 1, 1001, 1);
INSERT INTO noaherrreason VALUES (1001, 1, 1001, 1);
INSERT INTO noaherrreason VALUES (3000, 1, 1001, 2);
INSERT INTO noaherrreason VALUES (4000, 1, 1001, 2);
INSERT INTO noaherrreason VALUES (0, 1, 2001, 1);
INSERT INTO noaherrreason VALUES (2000, 1, 2001, 1);
INSERT INTO noaherrreason VALUES (2001, 1, 2001, 1);
INSERT INTO noaherrreason VALUES (3000, 1, 2001, 2);
INSERT INTO noaherrreason VALUES (4000, 1, 2001, 2);
INSERT INTO noaherrreason VALUES (2002, 3, 2003, 2);

INSERT INTO noaherrmsgtype VALUES (0, 'en_US', 'An unexpected error occurred while loading the configuration');
INSERT INTO noaherrmsgtype VALUES (1000, 'en_US', 'No exception handler is defined in <parm>');
INSERT INTO noaherrmsgtype VALUES (1001, 'en_US', 'The exception handler <parm> could not be initialized');
INSERT INTO noaherrmsgtype VALUES (2000, 'en_US', 'No error message manager is defined in <parm>');
INSERT INTO noaherrmsgtype VALUES (2001, 'en_US', 'The error message manager <parm> could not be initialized');
INSERT INTO noaherrmsgtype VALUES (2002, 'en_US', 'The error message <parm> could not be read');
INSERT INTO noaherrmsgtype VALUES (3000, 'en_US', 'The configuration file <parm> could not be bound');
INSERT INTO noaherrmsgtype VALUES (4000, 'en_US', 'The configuration file <parm> was not found');
